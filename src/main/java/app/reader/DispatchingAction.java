/*
 * Defers one of three calls until a() runs. Kinds 0 and 1 pass the key of a ReaderModeOption or
 * FixedEntry payload to the handler, and any other kind returns a new z.g1_2 built from the
 * handler and payload.
 */
package app.reader;

public final class DispatchingAction implements va.a_2 {
    public final Object payload;
    public final Object handler;
    public final int kind;

    public DispatchingAction(int kind, Object handler, Object payload) {
        this.kind = kind;
        this.handler = handler;
        this.payload = payload;
    }

    @Override
    public final Object a() {
        o1.g_2 scope;
        o1.d_2 data;
        // If the kind does not match the stored types, the casts below fail with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((va.c_2) this.handler).invoke(((ReaderModeOption) this.payload).key);
                break;
            case 1:
                ((va.c_2) this.handler).invoke(((FixedEntry) this.payload).key);
                break;
            default:
                scope = (o1.g_2) this.handler;
                data = (o1.d_2) this.payload;
                return new z.g1_2(scope, ia.v_2.h, data);
        }
        return ha.p_2.a;
    }
}

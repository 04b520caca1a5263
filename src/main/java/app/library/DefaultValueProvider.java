/*
 * Supplies a value selected by $operator each time invoke runs, covering 18 numbered cases and a
 * default. Cases 5, 8, 10, 11, 12, 14 and 15 construct a new object on every call. Cases 0 and 2
 * return what a helper call gives, and the remaining cases return a static field or a constant
 * Boolean, Unit or null.
 */
package app.library;

import b1.z2_2;

import java.util.UUID;

import app.reader.ReaderConstants;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.transition.b6_2;
import ui.transition.m2_2;
import ui.transition.v3_2;
import ui.transition.w2_2;
import ui.transition.z3_2;

public final class DefaultValueProvider implements Function0 {
    public final int $operator;

    public DefaultValueProvider(int i) {
        this.$operator = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$operator) {
            case 0:
                return b1.t_2.z(ImportSource.DEFAULT);
            case 1: {
                float unused = x0.i_2.a;
                return x0.n0_2.a;
            }
            case 2:
                return x0.e0_2.f(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, -1, 65535);
            case 3: {
                z2_2 unused = x0.e0_2.a;
                return Boolean.TRUE;
            }
            case 4: {
                p2.m_2 unused = x0.k1_2.a;
                return Boolean.TRUE;
            }
            case 5:
                // Cases 5 and 12 both build an o3.f_2, with 48 and 0 respectively.
                return new o3.f_2(48);
            case 6: {
                z2_2 unused = x0.l1_2.a;
                return Boolean.FALSE;
            }
            case 7:
                return m2_2.a;
            case 8:
                // Each call yields a different random UUID, so repeated calls never give the same
                // id.
                return UUID.randomUUID();
            case 9: {
                float unused = w2_2.a;
                return x0.o0_2.a;
            }
            case 10:
                // v3_2 here and z3_2 in the next case are built with no-argument constructors, so
                // each call returns a separate instance.
                return new v3_2();
            case 11:
                return new z3_2();
            case 12:
                return new o3.f_2(0);
            case 13:
                return a1.p0_2.a;
            case 14:
                return new b6_2(null, null, null, null, null, null, null, null, null, 32767);
            case 15:
                return new y.w_2(0, 0);
            case 16: {
                int unused = ReaderConstants.DEFAULT_VALUE;
                return Unit.INSTANCE;
            }
            case 17: {
                b1.x_2 unused = z4.a_2.a;
                return null;
            }
            default:
                // Reached for any operator outside 0 to 17, including negative values.
                return Boolean.FALSE;
        }
    }
}

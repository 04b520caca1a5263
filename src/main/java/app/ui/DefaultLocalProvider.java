/*
 * Answers a() with a value picked by the integer $id fixed at construction. Ids 0 to 28 each have
 * a branch. Most pass a default (false, an empty string, null or a fixed string) to t_2.z and
 * return the result, some return Unit or a bare Boolean, and ids 26 and 27 throw instead. Every
 * other id, negative ones included, returns DisplayMode.STANDARD.
 */
package app.ui;

import java.util.List;
import va.a_2;
import kotlin.Unit;
import b1.t_2;
import b1.z2_2;
import b1.o_2;
import d7.e_2;
import app.theme.GlassThemeDefaults;
import app.theme.DisplayMode;

public final class DefaultLocalProvider implements a_2 {
    /**
     * Branch selector for a(). It is final, so one instance always yields the same kind of value.
     */
    public final int $id;

    public DefaultLocalProvider(int i) {
        this.$id = i;
    }

    @Override
    public final Object a() {
        int i = $id;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                return t_2.z(Boolean.FALSE);
            case 1:
                return t_2.z(Boolean.FALSE);
            case 2:
                return t_2.z(Boolean.FALSE);
            case 3:
                return t_2.z("");
            case 4:
                return t_2.z(Boolean.FALSE);
            case 5:
                return t_2.z(Boolean.FALSE);
            case 6:
                return t_2.z(Boolean.FALSE);
            case 7:
                return t_2.z(Boolean.FALSE);
            case 8:
                return t_2.z(Boolean.FALSE);
            case 9:
                return t_2.z(Boolean.FALSE);
            case 10:
                return t_2.z(Boolean.FALSE);
            case 11:
                return t_2.z("");
            case 12:
                List aboutItems = StorageScreenKt.aboutItems;
                return unit;
            case 13:
                return t_2.z(Boolean.FALSE);
            case 14:
                return t_2.z(null);
            case 15:
                return t_2.z(Boolean.FALSE);
            case 16:
                return t_2.z(Boolean.FALSE);
            case 17:
                return t_2.z(Boolean.FALSE);
            case 18:
                return t_2.z("WECHAT");
            case 19:
                List aboutDescriptionItems = DefaultChannelList.aboutDescriptionItems;
                return unit;
            case 20:
                return t_2.z("");
            case 21:
                return t_2.z(Boolean.FALSE);
            case 22:
                return t_2.z(Boolean.FALSE);
            case 23:
                return t_2.z(Boolean.FALSE);
            case 24:
                return unit;
            case 25:
                // Returns Boolean.TRUE itself rather than passing it to t_2.z as the neighbouring
                // ids do.
                return Boolean.TRUE;
            case 26:
                // Id 26 has no value: it calls o_2.b with this message and then throws e_2.
                o_2.b("Unexpected call to default provider");
                throw new e_2(0);
            case 27:
                // Any call of a() on an instance with id 27 ends in this exception.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 28:
                z2_2 composeLocal = GlassThemeDefaults.glassEnabled;
                return Boolean.FALSE;
            default:
                return DisplayMode.STANDARD;
        }
    }

    // This variant always runs case 24.
    public DefaultLocalProvider(androidx.room.l_2 room) {
        // The room argument is not kept and only $id is set, so a() returns Unit.INSTANCE.
        this.$id = 24;
    }
}

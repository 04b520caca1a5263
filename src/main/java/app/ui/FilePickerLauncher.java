/*
 * No-argument callback that passes a MIME type filter to launcher.s0 and returns ha.p_2.a. Modes 0
 * and 1 request images; any other mode passes an array of JSON and text types.
 */
package app.ui;

public final class FilePickerLauncher implements va.a_2 {
    public final int mode;
    public final c.l_2 launcher;

    public FilePickerLauncher(c.l_2 launcher, int mode) {
        this.mode = mode;
        this.launcher = launcher;
    }

    @Override
    public final Object a() {
        int i = this.mode;
        c.l_2 launcher = this.launcher;
        switch (i) {
            case 0:
                launcher.s0("image/*");
                return ha.p_2.a;
            case 1:
                // Mode 1 behaves exactly like mode 0.
                launcher.s0("image/*");
                return ha.p_2.a;
            default:
                launcher.s0(new String[]{"application/json", "text/*"});
                return ha.p_2.a;
        }
    }
}

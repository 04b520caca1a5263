/*
 * Exposes eight shared icon values through static getters, all set once while the class
 * initializes. The static block fills them in a fixed order. For five of them it first reads a
 * static field on another class and reuses that value when it is non-null; otherwise it makes a
 * series of calls on a new path object, hands the path to a builder, finishes the builder and
 * writes the result back to that field. Two values come from single static calls, and the last is
 * built on every class initialization through an IconPathLambda, without any shared field.
 */
package app.reader;

import paths.BuilderHelper;

/**
 * Holds only static members, so callers use the getters or fields directly; the public constructor
 * can serve only subclasses because the class is abstract.
 */
public abstract class ReaderIcons {
    /**
     * Set in its own declaration, which runs before the static block because Java runs static
     * initializers in textual order.
     */
    public static final e2.f_2 defaultIcon = t2.a_2.o();
    /**
     * Assigned in the static block below; because the field is final, it must be set exactly once
     * there.
     */
    public static final e2.f_2 swapVertIcon;
    public static final e2.f_2 fallbackIcon;
    public static final e2.f_2 boltIcon;
    public static final e2.f_2 menuBookIcon;
    public static final e2.f_2 wbSunnyIcon;
    public static final e2.f_2 darkModeIcon;
    public static final e2.f_2 autoDisplayIcon;

    public ReaderIcons() {
    }

    /**
     * Each getter returns the same instance on every call, because the fields are final and set
     * during class initialization.
     */
    public static final e2.f_2 getAutoDisplayIcon() {
        return autoDisplayIcon;
    }

    public static final e2.f_2 getWbSunnyIcon() {
        return wbSunnyIcon;
    }

    public static final e2.f_2 getDarkModeIcon() {
        return darkModeIcon;
    }

    public static final e2.f_2 getMenuBookIcon() {
        return menuBookIcon;
    }

    public static final e2.f_2 getBoltIcon() {
        return boltIcon;
    }

    public static final e2.f_2 getSwapVertIcon() {
        return swapVertIcon;
    }

    public static final e2.f_2 getDefaultIcon() {
        return defaultIcon;
    }

    public static final e2.f_2 getFallbackIcon() {
        return fallbackIcon;
    }

    static {
        // Each icon is built on first use and kept in its shared cache field.
        e2.f_2 cachedIcon = t0.c_2.l;
        // Shared by all five cached sections. Each section assigns it on both branches before
        // copying it into a field, so the value from an earlier section is never copied by
        // mistake.
        e2.f_2 icon;
        // Only a null field leads to building; a non-null value is taken as it is and every path
        // call below is skipped.
        if (cachedIcon != null) {
            icon = cachedIcon;
        } else {
            // The builder receives the icon's name string, four 24.0F values, 0L, 0, false and 96.
            // These stay the same for the four Rounded icons, while MenuBook passes true and the
            // auto-display builder passes 224 as the last argument.
            e2.e_2 builder = new e2.e_2("Rounded.SwapVert", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = e2.i0_2.a;
            // Each built icon's fill is made from the same y1.v_2.b value.
            y1.w0_2 fill = new y1.w0_2(y1.v_2.b);
            // One path object per built icon; every call that follows is made on it before its
            // field a is read at the e2.e_2.a call.
            e2.g_2 path = new e2.g_2();
            path.h(16.0F, 17.01F);
            path.l(11.0F);
            path.c(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
            path.k(-1.0F, 0.45F, -1.0F, 1.0F);
            path.m(6.01F);
            path.e(-1.79F);
            path.c(-0.45F, 0.0F, -0.67F, 0.54F, -0.35F, 0.85F);
            path.g(2.79F, 2.78F);
            path.c(0.2F, 0.19F, 0.51F, 0.19F, 0.71F, 0.0F);
            path.g(2.79F, -2.78F);
            path.c(0.32F, -0.31F, 0.09F, -0.85F, -0.35F, -0.85F);
            path.d(16.0F);
            path.a();
            path.h(8.65F, 3.35F);
            path.f(5.86F, 6.14F);
            path.c(-0.32F, 0.31F, -0.1F, 0.85F, 0.35F, 0.85F);
            path.d(8.0F);
            path.l(13.0F);
            path.c(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
            path.k(1.0F, -0.45F, 1.0F, -1.0F);
            path.l(6.99F);
            path.e(1.79F);
            path.c(0.45F, 0.0F, 0.67F, -0.54F, 0.35F, -0.85F);
            path.f(9.35F, 3.35F);
            path.c(-0.19F, -0.19F, -0.51F, -0.19F, -0.7F, 0.0F);
            path.a();
            // Reads path.a only after the last call on path, together with the builder and the
            // fill. All five cached icons pass the same 1.0F, 2, 1.0F; only the auto-display icon
            // differs.
            e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
            icon = builder.b();
            // Writing back into the shared field means any later reader of t0.c_2.l, here or
            // elsewhere, finds it non-null and reuses this instance instead of building again.
            t0.c_2.l = icon;
        }

        swapVertIcon = icon;
        // No shared field is checked here; whatever t0.e_2.o() returns is stored as it is.
        fallbackIcon = t0.e_2.o();
        // Same reuse pattern as above, now against t3.a_2.k for the Bolt icon.
        cachedIcon = t3.a_2.k;
        if (cachedIcon != null) {
            icon = cachedIcon;
        } else {
            e2.e_2 builder = new e2.e_2("Rounded.Bolt", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = e2.i0_2.a;
            y1.w0_2 fill = new y1.w0_2(y1.v_2.b);
            e2.g_2 path = new e2.g_2();
            path.h(10.67F, 21.0F);
            path.f(10.67F, 21.0F);
            path.c(-0.35F, 0.0F, -0.62F, -0.31F, -0.57F, -0.66F);
            path.f(11.0F, 14.0F);
            path.d(7.5F);
            path.c(-0.88F, 0.0F, -0.33F, -0.75F, -0.31F, -0.78F);
            path.c(1.26F, -2.23F, 3.15F, -5.53F, 5.65F, -9.93F);
            path.c(0.1F, -0.18F, 0.3F, -0.29F, 0.5F, -0.29F);
            path.e(0.0F);
            path.c(0.35F, 0.0F, 0.62F, 0.31F, 0.57F, 0.66F);
            path.f(13.01F, 10.0F);
            path.e(3.51F);
            path.c(0.4F, 0.0F, 0.62F, 0.19F, 0.4F, 0.66F);
            path.c(-3.29F, 5.74F, -5.2F, 9.09F, -5.75F, 10.05F);
            path.b(11.07F, 20.89F, 10.88F, 21.0F, 10.67F, 21.0F);
            path.a();
            e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
            icon = builder.b();
            // Stored back so later readers of t3.a_2.k reuse this instance.
            t3.a_2.k = icon;
        }

        boltIcon = icon;
        cachedIcon = a.a_2.e;
        if (cachedIcon != null) {
            icon = cachedIcon;
        } else {
            // The only built icon whose name starts with AutoMirrored and the only one passing
            // true as the eighth builder argument.
            e2.e_2 builder = new e2.e_2("AutoMirrored.Rounded.MenuBook", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
            int fillType = e2.i0_2.a;
            // Kept in a local so that each of the four fills below is made from the same value.
            long color = y1.v_2.b;
            y1.w0_2 fill = new y1.w0_2(color);
            // BuilderHelper.moveTo supplies the path object here instead of the plain constructor;
            // the calls that follow are made on the object it returns.
            e2.g_2 path = BuilderHelper.moveTo(17.5F, 4.5F);
            path.c(-1.95F, 0.0F, -4.05F, 0.4F, -5.5F, 1.5F);
            path.c(-1.45F, -1.1F, -3.55F, -1.5F, -5.5F, -1.5F);
            path.c(-1.45F, 0.0F, -2.99F, 0.22F, -4.28F, 0.79F);
            path.b(1.49F, 5.62F, 1.0F, 6.33F, 1.0F, 7.14F);
            path.g(0.0F, 11.28F);
            path.c(0.0F, 1.3F, 1.22F, 2.26F, 2.48F, 1.94F);
            path.b(4.46F, 20.11F, 5.5F, 20.0F, 6.5F, 20.0F);
            path.c(1.56F, 0.0F, 3.22F, 0.26F, 4.56F, 0.92F);
            path.c(0.6F, 0.3F, 1.28F, 0.3F, 1.87F, 0.0F);
            path.c(1.34F, -0.67F, 3.0F, -0.92F, 4.56F, -0.92F);
            path.c(1.0F, 0.0F, 2.04F, 0.11F, 3.02F, 0.36F);
            path.c(1.26F, 0.33F, 2.48F, -0.63F, 2.48F, -1.94F);
            path.g(0.0F, -11.28F);
            path.c(0.0F, -0.81F, -0.49F, -1.52F, -1.22F, -1.85F);
            path.b(20.49F, 4.72F, 18.95F, 4.5F, 17.5F, 4.5F);
            path.a();
            path.h(21.0F, 17.23F);
            path.c(0.0F, 0.63F, -0.58F, 1.09F, -1.2F, 0.98F);
            path.c(-0.75F, -0.14F, -1.53F, -0.2F, -2.3F, -0.2F);
            path.c(-1.7F, 0.0F, -4.15F, 0.65F, -5.5F, 1.5F);
            path.l(8.0F);
            path.c(1.35F, -0.85F, 3.8F, -1.5F, 5.5F, -1.5F);
            path.c(0.92F, 0.0F, 1.83F, 0.09F, 2.7F, 0.28F);
            path.c(0.46F, 0.1F, 0.8F, 0.51F, 0.8F, 0.98F);
            path.l(17.23F);
            path.a();
            // First of four e2.e_2.a calls on one builder; each pairs a new fill with a new path,
            // and builder.b() runs only after all four.
            e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
            fill = new y1.w0_2(color);
            path = BuilderHelper.moveTo(13.98F, 11.01F);
            path.c(-0.32F, 0.0F, -0.61F, -0.2F, -0.71F, -0.52F);
            path.c(-0.13F, -0.39F, 0.09F, -0.82F, 0.48F, -0.94F);
            path.c(1.54F, -0.5F, 3.53F, -0.66F, 5.36F, -0.45F);
            path.c(0.41F, 0.05F, 0.71F, 0.42F, 0.66F, 0.83F);
            path.c(-0.05F, 0.41F, -0.42F, 0.71F, -0.83F, 0.66F);
            path.c(-1.62F, -0.19F, -3.39F, -0.04F, -4.73F, 0.39F);
            path.b(14.13F, 10.99F, 14.05F, 11.01F, 13.98F, 11.01F);
            path.a();
            e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
            fill = new y1.w0_2(color);
            path = BuilderHelper.moveTo(13.98F, 13.67F);
            path.c(-0.32F, 0.0F, -0.61F, -0.2F, -0.71F, -0.52F);
            path.c(-0.13F, -0.39F, 0.09F, -0.82F, 0.48F, -0.94F);
            path.c(1.53F, -0.5F, 3.53F, -0.66F, 5.36F, -0.45F);
            path.c(0.41F, 0.05F, 0.71F, 0.42F, 0.66F, 0.83F);
            path.c(-0.05F, 0.41F, -0.42F, 0.71F, -0.83F, 0.66F);
            path.c(-1.62F, -0.19F, -3.39F, -0.04F, -4.73F, 0.39F);
            path.b(14.13F, 13.66F, 14.05F, 13.67F, 13.98F, 13.67F);
            path.a();
            e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
            fill = new y1.w0_2(color);
            path = BuilderHelper.moveTo(13.98F, 16.33F);
            path.c(-0.32F, 0.0F, -0.61F, -0.2F, -0.71F, -0.52F);
            path.c(-0.13F, -0.39F, 0.09F, -0.82F, 0.48F, -0.94F);
            path.c(1.53F, -0.5F, 3.53F, -0.66F, 5.36F, -0.45F);
            path.c(0.41F, 0.05F, 0.71F, 0.42F, 0.66F, 0.83F);
            path.c(-0.05F, 0.41F, -0.42F, 0.7F, -0.83F, 0.66F);
            path.c(-1.62F, -0.19F, -3.39F, -0.04F, -4.73F, 0.39F);
            path.b(14.13F, 16.32F, 14.05F, 16.33F, 13.98F, 16.33F);
            path.a();
            e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
            icon = builder.b();
            // Cached in a.a_2.e like the others, so other readers of that field get this four-part
            // instance.
            a.a_2.e = icon;
        }

        menuBookIcon = icon;
        cachedIcon = t0.d_2.l;
        if (cachedIcon != null) {
            icon = cachedIcon;
        } else {
            // Unlike MenuBook, this icon calls e2.e_2.a once; the one path receives several groups
            // of calls, each followed by path.a(), before that single call.
            e2.e_2 builder = new e2.e_2("Rounded.WbSunny", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = e2.i0_2.a;
            y1.w0_2 fill = new y1.w0_2(y1.v_2.b);
            e2.g_2 path = new e2.g_2();
            path.h(6.05F, 4.14F);
            path.g(-0.39F, -0.39F);
            path.c(-0.39F, -0.39F, -1.02F, -0.38F, -1.4F, 0.0F);
            path.g(-0.01F, 0.01F);
            path.c(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.4F);
            path.g(0.39F, 0.39F);
            path.c(0.39F, 0.39F, 1.01F, 0.39F, 1.4F, 0.0F);
            path.g(0.01F, -0.01F);
            path.c(0.39F, -0.38F, 0.39F, -1.02F, 0.0F, -1.4F);
            path.a();
            path.h(3.01F, 10.5F);
            path.f(1.99F, 10.5F);
            path.c(-0.55F, 0.0F, -0.99F, 0.44F, -0.99F, 0.99F);
            path.m(0.01F);
            path.c(0.0F, 0.55F, 0.44F, 0.99F, 0.99F, 0.99F);
            path.f(3.0F, 12.49F);
            path.c(0.56F, 0.01F, 1.0F, -0.43F, 1.0F, -0.98F);
            path.m(-0.01F);
            path.c(0.0F, -0.56F, -0.44F, -1.0F, -0.99F, -1.0F);
            path.a();
            path.h(12.01F, 0.55F);
            path.f(12.0F, 0.55F);
            path.c(-0.56F, 0.0F, -1.0F, 0.44F, -1.0F, 0.99F);
            path.m(0.96F);
            path.c(0.0F, 0.55F, 0.44F, 0.99F, 0.99F, 0.99F);
            path.f(12.0F, 3.49F);
            path.c(0.56F, 0.01F, 1.0F, -0.43F, 1.0F, -0.98F);
            path.m(-0.97F);
            path.c(0.0F, -0.55F, -0.44F, -0.99F, -0.99F, -0.99F);
            path.a();
            path.h(19.75F, 3.76F);
            path.c(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, -0.01F);
            path.g(-0.39F, 0.39F);
            path.c(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.4F);
            path.g(0.01F, 0.01F);
            path.c(0.39F, 0.39F, 1.02F, 0.39F, 1.4F, 0.0F);
            path.g(0.39F, -0.39F);
            path.c(0.39F, -0.39F, 0.39F, -1.01F, 0.0F, -1.4F);
            path.a();
            path.h(17.94F, 18.86F);
            path.g(0.39F, 0.39F);
            path.c(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
            path.c(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
            path.g(-0.39F, -0.39F);
            path.c(-0.39F, -0.39F, -1.02F, -0.38F, -1.4F, 0.0F);
            path.c(-0.4F, 0.4F, -0.4F, 1.02F, -0.01F, 1.41F);
            path.a();
            path.h(20.0F, 11.49F);
            path.m(0.01F);
            path.c(0.0F, 0.55F, 0.44F, 0.99F, 0.99F, 0.99F);
            path.f(22.0F, 12.49F);
            path.c(0.55F, 0.0F, 0.99F, -0.44F, 0.99F, -0.99F);
            path.m(-0.01F);
            path.c(0.0F, -0.55F, -0.44F, -0.99F, -0.99F, -0.99F);
            path.e(-1.01F);
            path.c(-0.55F, 0.0F, -0.99F, 0.44F, -0.99F, 0.99F);
            path.a();
            path.h(12.0F, 5.5F);
            path.c(-3.31F, 0.0F, -6.0F, 2.69F, -6.0F, 6.0F);
            path.k(2.69F, 6.0F, 6.0F, 6.0F);
            path.k(6.0F, -2.69F, 6.0F, -6.0F);
            path.k(-2.69F, -6.0F, -6.0F, -6.0F);
            path.a();
            path.h(11.99F, 22.45F);
            path.f(12.0F, 22.45F);
            path.c(0.55F, 0.0F, 0.99F, -0.44F, 0.99F, -0.99F);
            path.m(-0.96F);
            path.c(0.0F, -0.55F, -0.44F, -0.99F, -0.99F, -0.99F);
            path.e(-0.01F);
            path.c(-0.55F, 0.0F, -0.99F, 0.44F, -0.99F, 0.99F);
            path.m(0.96F);
            path.c(0.0F, 0.55F, 0.44F, 0.99F, 0.99F, 0.99F);
            path.a();
            path.h(4.25F, 19.24F);
            path.c(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
            path.g(0.39F, -0.39F);
            path.c(0.39F, -0.39F, 0.38F, -1.02F, 0.0F, -1.4F);
            path.g(-0.01F, -0.01F);
            path.c(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
            path.g(-0.39F, 0.39F);
            path.c(-0.38F, 0.4F, -0.38F, 1.02F, 0.01F, 1.41F);
            path.a();
            e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
            icon = builder.b();
            // Written back to t0.d_2.l so it is built at most once while that field stays
            // non-null.
            t0.d_2.l = icon;
        }

        wbSunnyIcon = icon;
        cachedIcon = t3.p_2.k;
        if (cachedIcon != null) {
            icon = cachedIcon;
        } else {
            e2.e_2 builder = new e2.e_2("Rounded.DarkMode", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = e2.i0_2.a;
            y1.w0_2 fill = new y1.w0_2(y1.v_2.b);
            // Also started through BuilderHelper.moveTo, with a single group of calls and one
            // e2.e_2.a call.
            e2.g_2 path = BuilderHelper.moveTo(11.01F, 3.05F);
            path.b(6.51F, 3.54F, 3.0F, 7.36F, 3.0F, 12.0F);
            path.c(0.0F, 4.97F, 4.03F, 9.0F, 9.0F, 9.0F);
            path.c(4.63F, 0.0F, 8.45F, -3.5F, 8.95F, -8.0F);
            path.c(0.09F, -0.79F, -0.78F, -1.42F, -1.54F, -0.95F);
            path.c(-0.84F, 0.54F, -1.84F, 0.85F, -2.91F, 0.85F);
            path.c(-2.98F, 0.0F, -5.4F, -2.42F, -5.4F, -5.4F);
            path.c(0.0F, -1.06F, 0.31F, -2.06F, 0.84F, -2.89F);
            path.b(12.39F, 3.94F, 11.9F, 2.98F, 11.01F, 3.05F);
            path.a();
            e2.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
            icon = builder.b();
            // Written back to t3.p_2.k, matching the other cached sections.
            t3.p_2.k = icon;
        }

        darkModeIcon = icon;
        // IconPathLambda with argument 8 runs its invoke on autoPath before autoPath.a is read
        // below.
        IconPathLambda pathLambda = new IconPathLambda(8);
        // Built every time, with no shared field checked or written, and with 224 instead of 96 as
        // the last builder argument.
        e2.e_2 autoBuilder = new e2.e_2("ReaderIconDisplayAuto", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
        y1.w0_2 autoFill = new y1.w0_2(y1.v_2.b);
        int autoFillType = e2.i0_2.a;
        e2.g_2 autoPath = new e2.g_2();
        pathLambda.invoke(autoPath);
        // Passes 0.0F, 0, 4.0F where the cached icons pass 1.0F, 2, 1.0F.
        e2.e_2.a(autoBuilder, autoPath.a, autoFill, 0.0F, 0, 4.0F);
        // Assigned last, after every earlier section has run. An exception in any section above
        // fails initialization of the whole class, so every getter then becomes unusable.
        autoDisplayIcon = autoBuilder.b();
    }
}

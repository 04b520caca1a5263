/*
 * Each call to a() passes the stored database to the AppDatabase_Impl static method that the index
 * picks and returns its result; no result is kept here, so every call repeats the lookup.
 */
package com.alrevio.lumibooks.data.local.database;

import va.a_2;

/** Lazily supplies one of the database's components, chosen by index. */
public final class AppDatabaseComponentProvider implements a_2 {
    public final int index;
    public final AppDatabase_Impl database;

    public AppDatabaseComponentProvider(AppDatabase_Impl database, int index) {
        this.index = index;
        this.database = database;
    }

    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                return AppDatabase_Impl.c(this.database);
            case 1:
                return AppDatabase_Impl.b(this.database);
            case 2:
                return AppDatabase_Impl.f(this.database);
            case 3:
                return AppDatabase_Impl.e(this.database);
            case 4:
                return AppDatabase_Impl.d(this.database);
            case 5:
                return AppDatabase_Impl.h(this.database);
            // Any index outside 0 to 5, negatives included, lands here, so a wrong index yields a
            // value instead of an error.
            default:
                return AppDatabase_Impl.g(this.database);
        }
    }
}

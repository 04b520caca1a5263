/*
 * Zero-argument callback that wraps one field of a WebDAV config with b1.t_2.z: variant 0 the
 * server URL, 1 the username, and any other value the sync path.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.WebdavConfig;

public final class WebdavConfigLabel implements va.a_2 {
    public final WebdavConfig config;
    /**
     * Not range-checked; every value other than 0 or 1 reads the sync path.
     */
    public final int variant;

    public WebdavConfigLabel(WebdavConfig config, int variant) {
        this.variant = variant;
        this.config = config;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                return b1.t_2.z(this.config.getServerUrl());
            case 1:
                return b1.t_2.z(this.config.getUsername());
            default:
                return b1.t_2.z(this.config.getSyncPath());
        }
    }
}

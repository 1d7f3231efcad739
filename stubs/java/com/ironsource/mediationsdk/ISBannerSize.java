package com.ironsource.mediationsdk;

/**
 * Stand-in for ironSource's banner size (see IronSource in this folder): only BANNER is used.
 */
public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    public final int width;
    public final int height;

    public ISBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

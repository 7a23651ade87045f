/*
 * Stand-in for the Facebook SDK's ShareLinkContent: a link share, built with its Builder. The
 * stand-in ShareDialog shares nothing, so the link and quote set on the Builder are not kept.
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * A link share, built with its Builder.
 */
public final class ShareLinkContent {

    private ShareLinkContent() {
    }

    /**
     * Builds a ShareLinkContent.
     */
    public static final class Builder {

        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public Builder setQuote(String quote) {
            return this;
        }

        /**
         * The SDK's built content keeps the url and quote.
         */
        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}

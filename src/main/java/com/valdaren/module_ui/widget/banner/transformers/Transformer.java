package com.valdaren.module_ui.widget.banner.transformers;

/**
 * Page animations {@link com.valdaren.module_ui.widget.banner.XBanner} knows by name.
 */
public enum Transformer {
    /** The plain slide ({@link DefaultPageTransformer}). */
    Default
}

package com.valdaren.module_ui.widget.verticaltablayout.adapter;

/**
 * Base for adapters whose tabs are plain text titles.
 */
public abstract class SimpleTabAdapter implements TabAdapter {
}

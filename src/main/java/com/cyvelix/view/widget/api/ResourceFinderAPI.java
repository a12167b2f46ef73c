package com.cyvelix.view.widget.api;

/**
 * Looks up resource ids by name at run time rather than through a generated R class.
 */
public interface ResourceFinderAPI {

    /**
     * get resource layout id
     */
    int getLayoutID(String name);
    /**
     * get resource id
     */
    int getResID(String name);
}

/*
 * Callback contract for template choice, passing only the numeric template id.
 */
package com.nordetix.pipvideo.fragment;

/**
 * Host of JigsawSiblingTemplateListFragment: receives the id of the template picked in the strip.
 */
public interface TemplateIdListener {
    void onTemplateSelected(int templateId);
}

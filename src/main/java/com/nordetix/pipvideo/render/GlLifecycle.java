package com.nordetix.pipvideo.render;

/**
 * Hooks around GlFilter's initialisation, both called on the GL thread.
 */
public interface GlLifecycle {
    /** Before the program is built. */
    void initialize();

    /** After onInit has finished. */
    void initialized();
}

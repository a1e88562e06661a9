package com.nordetix.pipvideo.render.filter;

import android.opengl.GLES20;

import com.nordetix.pipvideo.render.FilterConfig;
import com.nordetix.pipvideo.render.FrameBufferFilterGroup;
import com.nordetix.pipvideo.render.GlFilter;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws each child in list order against the same input texture and framebuffer.
 */
public class FilterGroup extends GlFilter{
  protected List<GlFilter> filters;
  GlFilter blendFilter = new GlFilter();

  public FilterGroup() {
    this(null);
  }

  /**
   * Instantiate a new filter group; a null list gives an empty group.
   * @param filters Filters to add to the group.
   */
  public FilterGroup(List<GlFilter> filters) {
    // The caller's list is kept as given, not copied, so later changes to it change the group.
    this.filters = filters;
    if (this.filters == null) {
      this.filters = new ArrayList<GlFilter>();
    }
  }

  /**
   * Add a filter to the group.
   * @param filter The filter to be added.
   */
  public void addFilter(GlFilter filter) {
    filters.add(filter);
  }

  @Override
  public void destroy() {
    super.destroy();
    if (filters != null){
      for (GlFilter filter : filters) {
        filter.destroy();
      }
    }
    if (blendFilter != null) {
      blendFilter.destroy();
    }
  }
  @Override
  public void onInit() {
    super.onInit();
    // filters is never null here because both constructors set it.
    for (GlFilter filter : filters) {
      filter.init();
    }
    blendFilter.init();
  }

  @Override
  public int onDraw(int textureId, int frameBuffer, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
    if (filters != null) {
      for (GlFilter filter : filters) {
        // A FrameBufferFilterGroup child renders into its own target; frameBuffer is rebound,
        // then blendFilter draws the child's result onto it.
        if (filter instanceof FrameBufferFilterGroup) {
          int groupTexture = filter.onDraw(textureId, frameBuffer, cubeBuffer, textureBuffer);
          GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
          blendFilter.onDraw(groupTexture, frameBuffer, cubeBuffer, textureBuffer);
        } else{
          filter.onDraw(textureId, frameBuffer, cubeBuffer, textureBuffer);
        }
      }
    }
    // Returns the input texture unchanged; the drawn result is left in the bound framebuffer.
    return textureId;
  }

  @Override
  public void setConfig(FilterConfig config) {
    super.setConfig(config);
    if (filters != null) {
      for (GlFilter filter : filters) {
        filter.setConfig(config);
      }
    }
  }
  @Override
  public void onOutputSizeChanged(int w, int h) {
    super.onOutputSizeChanged(w, h);
    if (filters != null){
      for (GlFilter filter : filters) {
        filter.onOutputSizeChanged(w, h);
      }
    }
  }
}

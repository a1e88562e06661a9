// Stand-in for the filter library's com.nordetix.filter.gl.shader.ShaderSourceLoader (not served):
// the interface ShaderSourceReader implements.
package com.nordetix.filter.gl.shader;

import android.content.Context;

import java.io.InputStream;

public interface ShaderSourceLoader {
    String readShaderSource(Context context, InputStream source);
}

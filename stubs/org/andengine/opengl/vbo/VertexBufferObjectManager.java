// Stand-in for AndEngine's VertexBufferObjectManager (AndEngine is not served here): nothing is
// drawn, so there are no buffers to manage.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}

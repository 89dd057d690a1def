/*
 * Generates a UV sphere mesh once, in the constructor, into direct buffers of positions, texture
 * coordinates and triangle indices that GL reads as client-side arrays. A caller with a program in
 * use first binds positions and coordinates to that program's attribute locations through
 * bindVertices and bindTexCoords. It then calls draw, which issues one indexed triangle draw over
 * the whole index buffer.
 */
package huya.com.screenmaster.pano.gles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GLSphere {

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;

    private int indexCount;

    // radius半径
    // precision精度-切片数
    public GLSphere(float radius, int precisionX, int precisionY) {
        // 顶点数组
        float[] vertices = new float[(precisionX + 1) * (precisionY + 1) * 3];
        // 纹理数组
        float[] uvs = new float[(precisionX + 1) * (precisionY + 1) * 2];
        // 顶点索引数组
        short[] indices = new short[(precisionX + 1) * (precisionY + 1) * 6];

        // Rows run from the top pole (i = 0) downward. With precisionY = 4, alpha is PI/2 and m is
        // 2, so the polar angle alpha*i takes the values 0, PI/2 and PI. Each row has 5 vertices,
        // and the last repeats the first position at azimuth 2PI so the seam gets u = 1.
        int m = precisionY / 2;
        // alpha: 扇形夹角
        float alpha;

        alpha = (float) (Math.PI * 2 / precisionY);

        // 生成顶点
        for (int i = 0; i < m + 1; i++) {
            for (int j = 0; j < precisionY + 1; j++) {
                int startIndex = (i * (precisionY + 1) + j) * 3;
                vertices[startIndex + 0] = (float) (radius * Math.sin(alpha * i) * Math.sin(alpha * j));
                vertices[startIndex + 1] = (float) (radius * Math.cos(alpha * i));
                vertices[startIndex + 2] = (float) (radius * Math.sin(alpha * i) * Math.cos(alpha * j));

                startIndex = (i * (precisionY + 1) + j) * 2;
                uvs[startIndex + 0] = (float) j / precisionY;
                // v falls from 1 on the top pole row to 0 on the bottom pole row.
                uvs[startIndex + 1] = 1.0f - (float) i / m;
            }
        }

        int index = 0;
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < precisionY; j++) {
                // Each cell between rows i, i+1 and columns j, j+1 becomes two triangles that
                // share the diagonal (i, j)-(i+1, j+1), where vertex (i, j) is number
                // i*(precisionY+1)+j. The short casts are read back as GL_UNSIGNED_SHORT, so
                // vertex numbers up to 65535 survive.
                indices[index++] = (short) ((precisionY + 1) * i + j);
                indices[index++] = (short) ((precisionY + 1) * (i + 1) + j);
                indices[index++] = (short) ((precisionY + 1) * (i + 1) + (j + 1));

                indices[index++] = (short) ((precisionY + 1) * i + j);
                indices[index++] = (short) ((precisionY + 1) * (i + 1) + (j + 1));
                indices[index++] = (short) ((precisionY + 1) * i + (j + 1));
            }
        }

        // 打开顶点数组缓冲
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // GL reads these arrays from native memory, which is why the buffers are direct and
        // native-order; the rewind makes GL start at element 0.
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        // 打开纹理数组缓冲
        texCoordBuffer = ByteBuffer.allocateDirect(uvs.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(uvs);
        texCoordBuffer.position(0);

        // 打开顶点索引数组缓冲
        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        this.indexCount = indices.length;
    }

    public void draw() {
        // Rewound on every draw because GL reads the index array from the buffer's current
        // position.
        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    }

    public void bindVertices(int aPositionLocation) {
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(aPositionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLError.checkError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        GLError.checkError("glEnableVertexAttribArray");
    }

    public void bindTexCoords(int aTextureCoordLocation) {
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(aTextureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLError.checkError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(aTextureCoordLocation);
        GLError.checkError("glEnableVertexAttribArray");
    }
}

/*
 * Turns each polyline of interleaved x,y points into triangles over three parallel rows. One row
 * is offset along the vertex normals by positiveWidth, one holds the points themselves, and one is
 * offset the other way by negativeWidth. buildMesh first counts qualifying points to size the
 * vertex, UV and index arrays. For each polyline it then computes segment lengths, unit segment
 * normals, averaged vertex normals, the three rows with their UVs, and twelve indices per segment.
 * All polylines are packed one after another into the shared arrays, which the getters hand out as
 * they stand.
 */
package app.render2;

import androidx.collection.x_2;

import java.util.ArrayList;

/**
 * 为笔触点轨迹构建三角面阵列，使之具备线宽。
 */
public final class StrokeMeshBuilder {
    /**
     * vertices and uvs share one layout of six floats per input point, so their offsets advance
     * together; index values are shorts, so three times the total point count must stay within
     * 32768.
     */
    public float[] vertices;
    public float[] uvs;
    public short[] indices;

    /**
     * Overwritten for each polyline, so after buildMesh it holds the length of the last polyline
     * with at least two points.
     */
    public float totalLength = 0.0f;

    /**
     * 为一系列多段线生成顶点、UV 和索引数据。
     * 每条多段线生成三环顶点：沿法线正向偏移的环、原顶点所在的中心环、沿法线负向偏移的环。
     * UV 的 u 为沿线累计长度占比，中心环 v = 1，两侧环 v = 0。
     *
     * @param polylines 多段线列表。每条多段线是 Float[] 数组（由 x,y 交错坐标表示）
     * @param negativeWidth 第三环沿法线负方向偏移的宽度
     * @param positiveWidth 第一环沿法线正方向偏移的宽度
     */
    public final void buildMesh(ArrayList polylines, float negativeWidth, float positiveWidth) {
        ArrayList polylines1 = polylines;

        // 遍历多段线，统计总顶点数
        int totalVertices = 0;
        // Integer division drops an odd trailing coordinate, and polylines with fewer than two
        // points are skipped here and again in the build loop.
        for (Float[] polyline : (ArrayList<Float[]>) polylines) {
            if (polyline.length >= 4) {  // 至少需要 2 个点（4 个坐标值）才能构成一段分段线
                totalVertices += (polyline.length / 2);  // 每 2 个 float 代表一个顶点
            }else{
                // 0 个或 1 个点，跳过
            }
        }

        // 如果有顶点，分配顶点、UV、索引数组的空间
        if (totalVertices > 0) {
            // Reached only when some polyline qualifies; otherwise the three arrays keep whatever
            // a previous call left in them.
            this.vertices = new float[totalVertices * 3 * 2];  // 总顶点数 * 3（环数）* 2（xy）
            this.uvs = new float[totalVertices * 3 * 2];
            this.indices = new short[(totalVertices - 1) * 3 * 4];  // 每段生成 4 个三角形
        }

        // 初始化累计计数器
        int _vertexOffset = 0;   // 顶点在 vertices 数组中的偏移
        int _uvOffset = 0;       // UV 在 uvs 数组中的偏移
        int indexOffset = 0;     // 索引在 indices 数组中的偏移

        // 遍历每条多段线
        for (Float[] polyline : (ArrayList<Float[]>) polylines1) {
            // The sign picks the normal side for the whole polyline: for (0,0), (1,0), (1,1),
            // crossZ is 1, so normals use (dy, -dx) and the first segment's normal is (0, -1).
            final boolean shouldOffsetOuter;
            {
                if(polyline.length >= 6){
                    float x1 = polyline[0];
                    float y1 = polyline[1];
                    float x2 = polyline[2];
                    float y2 = polyline[3];
                    float x3 = polyline[4];
                    float y3 = polyline[5];
                    float crossZ = (y3 - y2) * (x2 - x1) - (y2 - y1) * (x3 - x2);

                    // 根据前两段的转向（叉积符号）决定法线方向。
                    shouldOffsetOuter = crossZ > 0.0f;
                }else{  // 不足三个点时默认为 true
                    shouldOffsetOuter = true;
                }
            }

            if (polyline.length >= 4) {
                // 当前多段线的顶点数
                final int polylineVertexCount = polyline.length / 2;

                // ---------- 计算相邻顶点间距并累计总长度 ----------
                float[] segmentLengths = new float[polylineVertexCount - 1];  // 存储每段的长度
                float totalLength = 0.0f;
                // segmentLengths feeds the running u coordinate below; if all points of a polyline
                // coincide, totalLength is 0 and every u becomes a division by zero.
                for(int i = 0; i < polylineVertexCount - 1; ++i){
                    // 计算第 i 段的长度
                    // 1. 获取第 i 段起点和终点的坐标差
                    float currX = polyline[i * 2] - polyline[(i + 1) * 2];
                    float currY = polyline[i * 2 + 1] - polyline[(i + 1) * 2 + 1];
                    // 2. 计算并保存该段的长度（欧氏距离）
                    segmentLengths[i] = (float) Math.sqrt(currY * currY + currX * currX);
                    // 累加到总长度
                    totalLength += segmentLengths[i];
                }
                // 保存当前笔触的总长度到成员变量
                this.totalLength = totalLength;

                // ---------- 计算每段的法线方向 ----------
                float[] dotProductAngles = new float[(polylineVertexCount - 1) * 2];  // 每段两个法线分量（x,y）
                // Each normal is the segment direction turned by 90 degrees and divided by its
                // length; two equal consecutive points make len 0 and the normal non-finite.
                for(int i = 0; i < polylineVertexCount - 1; ++i){
                    // 1. 计算第 i 段的向量
                    float currX = polyline[(i + 1) * 2] - polyline[i * 2];
                    float currY = polyline[(i + 1) * 2 + 1] - polyline[i * 2 + 1];
                    // 2. 计算该段向量的长度
                    float len = (float) Math.sqrt(currX * currX + currY * currY);

                    if(shouldOffsetOuter){
                        dotProductAngles[i * 2] = currY / len;
                        dotProductAngles[i * 2 + 1] = -currX / len;
                    }else{
                        dotProductAngles[i * 2] = -currY / len;
                        dotProductAngles[i * 2 + 1] = currX / len;
                    }
                }

                // ---------- 计算每个顶点的平均法线方向 ----------
                float[] averageDirs = new float[polylineVertexCount * 2];
                // Adding the two neighbouring unit normals and renormalizing gives the bisector,
                // so a corner is offset by exactly the width along it; two opposite normals sum to
                // zero and make dirLen 0.
                for(int i = 0; i < polylineVertexCount; ++i){
                    // 首个顶点以最后一段作为前段，末尾顶点以第一段作为后段（首尾相接），其余顶点取两侧法线之和

                    int previousSegmentIndex = i - 1;
                    averageDirs[i * 2] = dotProductAngles[previousSegmentIndex < 0 ? (polylineVertexCount - 2) * 2 : previousSegmentIndex * 2]
                            + dotProductAngles[i >= polylineVertexCount - 1 ? 0 : i * 2];

                    int previousY;
                    if (previousSegmentIndex < 0) {
                        previousY = x_2.e(polylineVertexCount, 2, 2, 1);
                    } else {
                        previousY = previousSegmentIndex * 2 + 1;
                    }
                    averageDirs[i * 2 + 1] = dotProductAngles[previousY]
                            + dotProductAngles[i >= polylineVertexCount - 1 ? 1 : i * 2 + 1];

                    // 归一化方向向量
                    {
                        // 归一化方向向量 (x,y)
                        float dx = averageDirs[i * 2];
                        float dy = averageDirs[i * 2 + 1];
                        // 计算向量长度
                        float dirLen = (float) Math.sqrt(dy * dy + dx * dx);
                        // 归一化 x 分量
                        averageDirs[i * 2] = (dx / dirLen);
                        // 归一化 y 分量
                        averageDirs[i * 2 + 1] = (dy / dirLen);
                    }
                }

                // ---------- 生成三环顶点并写入缓冲区 ----------
                // 用于累计段长度，计算归一化 U 坐标
                float _totalLength = 0.0f;
                // u is the distance walked so far over totalLength, reversed to 1 - u when
                // shouldOffsetOuter is false; segments of 3 and 1 give u of 0, 0.75 and 1, or 1,
                // 0.25 and 0.
                for(int i = 0; i < polylineVertexCount; ++i){
                    // 累加前一段长度（第一个顶点 length=0）
                    if(i == 0){
                        _totalLength += 0;
                    }else{
                        _totalLength += segmentLengths[i - 1];
                    }

                    // ===== 第一环顶点：原顶点 + 法线 * 正向宽度 =====
                    this.vertices[_vertexOffset + i * 2] = polyline[i * 2] + averageDirs[i * 2] * positiveWidth;  // x
                    this.vertices[_vertexOffset + i * 2 + 1] = polyline[i * 2 + 1] + averageDirs[i * 2 + 1] * positiveWidth;  // y

                    // ===== 第一环 UV：(u, v) = (累计长度/总长度, 0) =====
                    this.uvs[_uvOffset + i * 2] =  shouldOffsetOuter ? (_totalLength / totalLength) : (1.0f - (_totalLength / totalLength));  // u
                    // v=0：边缘
                    this.uvs[_uvOffset + i * 2 + 1] = 0.0f;

                    // ===== 中心环顶点：原顶点 =====
                    this.vertices[_vertexOffset + i * 2 + polylineVertexCount * 2] = polyline[i * 2];
                    // Rows are stored back to back, with n as polylineVertexCount: row one at the
                    // polyline base, the centre row 2n floats later, and the third row 4n floats
                    // later.
                    this.vertices[_vertexOffset + i * 2 + polylineVertexCount * 2+ 1] = polyline[i * 2 + 1];

                    // ===== 中心环 UV：(u, v) = (累计长度/总长度, 1) =====
                    this.uvs[_uvOffset + i * 2 + polylineVertexCount * 2] = this.uvs[_uvOffset + i * 2];
                    // v=1：中心
                    this.uvs[_uvOffset + i * 2 + polylineVertexCount * 2 + 1] = 1.0f;

                    // ===== 第三环顶点：原顶点 - 法线 * 负向宽度 =====
                    this.vertices[_vertexOffset + i * 2 + polylineVertexCount * 2 * 2] = polyline[i * 2] + averageDirs[i * 2] * -negativeWidth;  // x
                    this.vertices[_vertexOffset + i * 2 + polylineVertexCount * 2 * 2 + 1] =  polyline[i * 2 + 1] + averageDirs[i * 2 + 1] * -negativeWidth;  // y

                    // ===== 第三环 UV：(u, v) = (累计长度/总长度, 0) =====
                    this.uvs[_uvOffset + i * 2 + polylineVertexCount * 2 * 2] = this.uvs[_uvOffset + i * 2];  // u
                    this.uvs[_uvOffset + i * 2 + polylineVertexCount * 2 * 2 + 1] = 0.0f;
                }

                // 记录当前多段线的起始顶点索引
                int polylineStartVertexIndex = _vertexOffset / 2;

                // ---------- 生成三角形索引 ----------
                // 每段生成 4 个三角形，每个三角形 3 个顶点，共 12 个索引
                // 前两个三角形连接第一环与中心环，后两个连接中心环与第三环
                for(int i = 0; i < polylineVertexCount - 1; ++i){
                    // 当前段的起始索引
                    final int indexBase = indexOffset + i * 12;

                    // 全局顶点索引：当前段起点
                    final int startVertexIndex = polylineStartVertexIndex + i;

                    // 全局顶点索引：当前段终点（相邻顶点）
                    final int endVertexIndex = polylineStartVertexIndex + i + 1;


                    // 第一个三角形：第一环[起点] -> 中心环[起点] -> 第一环[终点]
                    indices[indexBase] = (short) startVertexIndex;
                    // Vertex numbers come from the float offset divided by 2: row one at
                    // polylineStartVertexIndex + i, the centre row n higher, the third row 2n
                    // higher; with n 3 and base 0, segment 0 uses 0, 3, 1, then 1, 3, 4.
                    indices[indexBase + 1] = (short)(startVertexIndex + polylineVertexCount);
                    indices[indexBase + 2] = (short)(endVertexIndex);

                    // 第二个三角形：第一环[终点] -> 中心环[起点] -> 中心环[终点]
                    indices[indexBase + 3] = (short)(endVertexIndex);
                    indices[indexBase + 4] = (short)(startVertexIndex + polylineVertexCount);
                    indices[indexBase + 5] = (short)(endVertexIndex + polylineVertexCount);

                    // 第三个三角形：中心环[起点] -> 第三环[起点] -> 中心环[终点]
                    indices[indexBase + 6] = (short)(startVertexIndex + polylineVertexCount);
                    indices[indexBase + 7] = ((short)(startVertexIndex + 2 * polylineVertexCount));
                    indices[indexBase + 8] = (short)(endVertexIndex + polylineVertexCount);

                    // 第四个三角形：中心环[终点] -> 第三环[起点] -> 第三环[终点]
                    indices[indexBase + 9] = (short)(endVertexIndex + polylineVertexCount);
                    indices[indexBase + 10] = ((short)(startVertexIndex + 2 * polylineVertexCount));
                    indices[indexBase + 11] = (short)(endVertexIndex + 2 * polylineVertexCount);
                }

                // 更新各缓冲区偏移：每段多段线消耗 3 个顶点环，即 3 * polylineVertexCount * 2 个 float
                _vertexOffset += polylineVertexCount * 3 * 2;
                _uvOffset += polylineVertexCount * 3 * 2;

                // 索引偏移：每段生成 4 个三角形，每段 12 个索引
                indexOffset += (polylineVertexCount - 1) * 3 * 4;
            }
        }
    }

    /**
     * Return the arrays themselves, not copies, from the last buildMesh call that found a
     * qualifying polyline; they are null before such a call.
     */
    public final float[] getVertices(){
        return this.vertices;
    }

    public final float[] getUvs(){
        return this.uvs;
    }

    public final short[] getIndices(){
        return this.indices;
    }

}

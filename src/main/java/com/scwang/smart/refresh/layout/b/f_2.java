package com.scwang.smart.refresh.layout.b;

/**
 * Every callback takes the header or footer it reports on as its first argument, so one listener
 * can serve both and tell them apart.
 */
public interface f_2 extends h, i {

    void b(com.scwang.smart.refresh.layout.a.d_2 header, int height, int maxDragHeight);

    void e(com.scwang.smart.refresh.layout.a.d_2 header, boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void g(com.scwang.smart.refresh.layout.a.d_2 header, boolean success);

    void h(com.scwang.smart.refresh.layout.a.c footer, boolean success);

    void i(com.scwang.smart.refresh.layout.a.d_2 header, int height, int maxDragHeight);

    void j(com.scwang.smart.refresh.layout.a.c footer, boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void k(com.scwang.smart.refresh.layout.a.c footer, int height, int maxDragHeight);

    void l(com.scwang.smart.refresh.layout.a.c footer, int height, int maxDragHeight);

}

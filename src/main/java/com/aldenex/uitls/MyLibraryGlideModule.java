package com.aldenex.uitls;

import android.content.Context;

public class MyLibraryGlideModule extends b.c.a.q.a_2 {

    private String cacheDirPath(Context context, String name) {
        // Plain concatenation: a null external cache dir gives the path "null/" + name.
        return context.getExternalCacheDir() + "/" + name;
    }

    @Override
    public void a(Context context, b.c.a.e_2 glide, b.c.a.j registry) {
        super.a(context, glide, registry);
    }


    // 磁盘缓存放在外部缓存目录下，上限 500MB
    @Override
    public void a(Context context, b.c.a.f builder) {
        super.a(context, builder);
        String cacheDir = cacheDirPath(context, "GlideCacheDir");
        // 1024 * 1024 * 500 = 524,288,000 bytes, which fits in an int.
        builder.a(new com.bumptech.glide.load.n.b0.d_2(cacheDir, 1024 * 1024 * 500));//外存缓存(external)
    }
}

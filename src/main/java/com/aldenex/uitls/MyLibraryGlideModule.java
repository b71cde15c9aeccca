/*
 * Glide module that leaves component registration to the superclass and points the disk cache at a
 * GlideCacheDir folder capped at 1024*1024*500 = 524,288,000 bytes.
 */
package com.aldenex.uitls;

import android.content.Context;

public class MyLibraryGlideModule extends com.bumptech.glide.module.AppGlideModule {

    private String cacheDirPath(Context context, String name) {
        // Without external storage the app's own cache dir holds it.
        java.io.File dir = context.getExternalCacheDir();
        // Adding a File to a String uses its path, giving for example the cache dir path followed
        // by /GlideCacheDir.
        return (dir != null ? dir : context.getCacheDir()) + "/" + name;
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) {
        super.registerComponents(context, glide, registry);
    }


    // 磁盘缓存放在外部缓存目录下，上限 500MB
    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        super.applyOptions(context, builder);
        String cacheDir = cacheDirPath(context, "GlideCacheDir");
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(cacheDir, 1024 * 1024 * 500));//外存缓存(external)
    }
}

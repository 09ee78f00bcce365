package com.velverio.wallet.util;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.l;
import com.bumptech.glide.o;

import java.io.File;

/**
 * Overrides return this or cast to ImageRequestBuilder, so chained calls keep this subtype.
 */
public class ImageRequestBuilder<TranscodeType> extends l<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in com.velverio.wallet.util can create instances.
     */
    ImageRequestBuilder(@NonNull com.bumptech.glide.e_2 glide, @NonNull o requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public l a(@NonNull com.bumptech.glide.e.d_2 options) {
        // The superclass result is discarded and this builder returned, so the change must already
        // have been applied to this instance.
        super.a(options);
        return this;
    }

    @Override
    @CheckResult
    public l clone_2() {
        return (ImageRequestBuilder) super.clone_2();
    }

    @Override
    @CheckResult
    @NonNull
    public l a(@Nullable Object model) {
        super.a(model);
        return this;
    }

    @Override
    @CheckResult
    public Object clone() {
        // Delegates to clone_2, so both clone methods yield the same kind of copy.
        return (ImageRequestBuilder) super.clone_2();
    }

    @Override
    @CheckResult
    @NonNull
    public l a(@Nullable String url) {
        super.a(url);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public l a(@Nullable File file) {
        super.a(file);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public l a(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder) super.a(resourceId);
    }
}

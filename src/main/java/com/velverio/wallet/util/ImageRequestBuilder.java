/*
 * Subclasses Glide's RequestBuilder so that apply, clone and the load overloads hand back the
 * builder as ImageRequestBuilder. Each one calls the superclass and casts the result, while the
 * declared return types remain RequestBuilder.
 */
package com.velverio.wallet.util;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only code in com.velverio.wallet.util can create instances.
     */
    ImageRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder apply(@NonNull BaseRequestOptions<?> options) {
        // The superclass result is returned, as it may be a clone carrying the change.
        return (ImageRequestBuilder) super.apply(options);
    }

    /**
     * Glide clones keep the runtime class, so the cast holds and the copy can be changed without
     * affecting this builder.
     */
    @Override
    @CheckResult
    public RequestBuilder clone() {
        return (ImageRequestBuilder) super.clone();
    }

    /**
     * Each load overload only records the model; nothing is fetched until the request is started,
     * for example with into.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable String url) {
        return (ImageRequestBuilder) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@Nullable File file) {
        return (ImageRequestBuilder) super.load(file);
    }

    /**
     * The Integer is an Android drawable or raw resource id, as the annotations require.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (ImageRequestBuilder) super.load(resourceId);
    }
}

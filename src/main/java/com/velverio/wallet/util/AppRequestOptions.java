/*
 * Specialises Glide's RequestOptions so that the overridden option methods hand back the object as
 * AppRequestOptions. Most overrides call the superclass method and cast its result. The casts hold
 * because Glide either changes and returns the same object or, with auto-clone on, returns a
 * clone, and cloning keeps the runtime class. Declared return types stay RequestOptions except for
 * apply, so callers who need this type must cast as the overrides do.
 */
package com.velverio.wallet.util;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {

    /**
     * After autoClone, later option calls work on a copy and leave this instance unchanged, so the
     * returned object is the one to keep.
     */
    @Override
    @NonNull
    public RequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    /**
     * The annotation limits the factor to 0.0 through 1.0, and Glide rejects values outside that
     * range with IllegalArgumentException.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions set(@NonNull Option option, @NonNull Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    /**
     * Width and height are the target pixel size for the loaded image.
     */
    @Override
    @CheckResult
    @NonNull
    public RequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions placeholder(@DrawableRes int resId) {
        return (AppRequestOptions) super.placeholder(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    /**
     * No cast is needed because super.lock() locks this instance in place. After locking, further
     * option calls throw IllegalStateException unless auto-clone is on.
     */
    @Override
    @NonNull
    public RequestOptions lock() {
        super.lock();
        return this;
    }

    /**
     * Cloning keeps the runtime class, so the copy is an AppRequestOptions and the cast succeeds;
     * changing the copy leaves this instance as it was.
     */
    @Override
    @CheckResult
    public RequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions priority(@NonNull Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    /**
     * apply is final and declared to return AppRequestOptions; it copies the options explicitly
     * set on other into this object.
     */
    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        return (AppRequestOptions) super.apply(other);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions format(@NonNull DecodeFormat decodeFormat) {
        return (AppRequestOptions) super.format(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions decode(@NonNull Class resourceClass) {
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions transform(@NonNull Transformation transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestOptions downsample(@NonNull DownsampleStrategy downsample) {
        // Routes through this class's own set(option, value) override rather than super, so the
        // result stays typed as AppRequestOptions.
        Option option = DownsampleStrategy.OPTION;
        // A null strategy fails here with NullPointerException before anything is stored.
        Preconditions.checkNotNull(downsample, "Argument must not be null");
        return (AppRequestOptions) set(option, downsample);
    }
}

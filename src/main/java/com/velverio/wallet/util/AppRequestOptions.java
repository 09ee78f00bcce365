package com.velverio.wallet.util;

import app.env.a_2;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.e.d_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.e_2;
import com.bumptech.glide.load.engine.p;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.l;

/**
 * Every override delegates to the superclass and casts the result, so each inherited call must
 * return an AppRequestOptions, or a ClassCastException is thrown.
 */
public final class AppRequestOptions extends d_2 implements Cloneable {

    @Override
    @NonNull
    public d_2 a() {
        return (AppRequestOptions) super.a();
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions) super.a(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@NonNull h_2 option, @NonNull Object value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 b(boolean skipMemoryCache) {
        return (AppRequestOptions) super.b(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@DrawableRes int resId) {
        return (AppRequestOptions) super.a(resId);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 F() {
        return (AppRequestOptions) super.F();
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 D() {
        return (AppRequestOptions) super.D();
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 E() {
        return (AppRequestOptions) super.E();
    }

    @Override
    @NonNull
    public d_2 C() {
        // Returns this instead of the superclass result.
        super.C();
        return this;
    }

    @Override
    @CheckResult
    public d_2 clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@NonNull j priority) {
        return (AppRequestOptions) super.a(priority);
    }

    /**
     * The only override that is final and declares the narrower AppRequestOptions return type.
     */
    @Override
    @CheckResult
    @NonNull
    public final AppRequestOptions a(@NonNull d_2 other) {
        return (AppRequestOptions) super.a(other);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@NonNull e_2 decodeFormat) {
        return (AppRequestOptions) super.a(decodeFormat);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@NonNull Class resourceClass) {
        return (AppRequestOptions) super.a(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@NonNull p strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@NonNull l transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public d_2 a(@NonNull com.bumptech.glide.load.c.a.j downsample) {
        // Routes through this class's own a(option, value) override rather than super, so the
        // result stays typed as AppRequestOptions.
        h_2 option = com.bumptech.glide.load.c.a.j.f;
        a_2.a(downsample, "Argument must not be null");
        return (AppRequestOptions) a(option, downsample);
    }
}

/*
 * Sets the activity's ffmpeg field from a Provider. The component builds this with its caching
 * provider and calls injectMembers from inject, so the field is set only after that call.
 */
package melvovia.edotor.allin.one.reverse_video;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VReverseMainActivity_MembersInjector
        implements MembersInjector<VReverseMainActivity> {
    private final Provider<FFmpeg> ffmpegProvider;

    public VReverseMainActivity_MembersInjector(Provider<FFmpeg> ffmpegProvider) {
        assert ffmpegProvider != null;
        this.ffmpegProvider = ffmpegProvider;
    }

    public static MembersInjector<VReverseMainActivity> create(Provider<FFmpeg> ffmpegProvider) {
        return new VReverseMainActivity_MembersInjector(ffmpegProvider);
    }

    @Override
    public void injectMembers(VReverseMainActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.ffmpeg = ffmpegProvider.get();
    }

    /**
     * Static variant that sets the field from any provider it is given, without the null check on
     * the instance.
     */
    public static void injectFfmpeg(
            VReverseMainActivity instance, Provider<FFmpeg> ffmpegProvider) {
        instance.ffmpeg = ffmpegProvider.get();
    }
}

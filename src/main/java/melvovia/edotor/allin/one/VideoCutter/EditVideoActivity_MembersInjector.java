/*
 * Fills the ffmpeg field of an EditVideoActivity with an FFmpeg taken from a Provider. This
 * happens either through an instance built by create and then injectMembers, or through the static
 * injectFfmpeg without any instance.
 */
package melvovia.edotor.allin.one.VideoCutter;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditVideoActivity_MembersInjector implements MembersInjector<EditVideoActivity> {
    private final Provider<FFmpeg> ffmpegProvider;

    public EditVideoActivity_MembersInjector(Provider<FFmpeg> provider) {
        assert provider != null;
        this.ffmpegProvider = provider;
    }

    public static MembersInjector<EditVideoActivity> create(Provider<FFmpeg> provider) {
        return new EditVideoActivity_MembersInjector(provider);
    }

    public void injectMembers(EditVideoActivity editVideoActivity) {
        if (editVideoActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Provider.get runs on every injection, so whether activities share one FFmpeg or each get
        // a new one depends on the provider.
        editVideoActivity.ffmpeg = this.ffmpegProvider.get();
    }

    /**
     * Unlike injectMembers, this method does no null check on the activity.
     */
    public static void injectFfmpeg(EditVideoActivity editVideoActivity, Provider<FFmpeg> provider) {
        editVideoActivity.ffmpeg = provider.get();
    }
}

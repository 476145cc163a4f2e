/* Stand-in for the FFmpegAndroid library's exception (see FFmpeg in the parent folder). */
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}

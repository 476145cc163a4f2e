/*
 * Mutable holder for a playback position, a start/stop range, a message and a file name. The
 * range's length and validity are worked out from start and stop on each call.
 */
package melvovia.edotor.allin.one.util;

public class VideoPlayerState
{
	private int currentTime = 0;
	private int start = 0;
	private int stop = 0;
	private String messageText;
	private String filename;
	
	public int getCurrentTime()
	{
		return currentTime;
	}
	
	/**
	 * For example, start 1000 and stop 4000 give 3000; the result is negative when stop is below
	 * start.
	 */
	public int getDuration()
	{
		return stop-start;
	}
	
	public String getFilename()
	{
		return filename;
	}
	
	public String getMessageText()
	{
		return messageText;
	}
	
	public int getStart()
	{
		return start;
	}
	
	public int getStop()
	{
		return stop;
	}
	
	/**
	 * Equal bounds count as invalid, so the zeroed range left by reset is invalid.
	 */
	public boolean isValid()
	{
		return stop>start;
	}
	
	/**
	 * Only the range is cleared; current time, message and file name keep their values.
	 */
	public void reset()
	{
		stop=0;
		start=0;
	}
	
	public void setCurrentTime(int currentTime)
	{
		this.currentTime = currentTime;
	}
	
	public void setFilename(String filename)
	{
		this.filename = filename;
	}
	
	public void setMessageText(String messageText)
	{
		this.messageText = messageText;
	}
	
	public void setStart(int start)
	{
		this.start = start;
	}
	
	public void setStop(int stop)
	{
		this.stop = stop;
	}
}

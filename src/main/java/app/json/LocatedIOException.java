package app.json;

import java.io.IOException;

/**
 * Specialized {@link IOException} that can be associated with
 * a position ({@link JsonLocation}) in content it was parsing.
 */
public class LocatedIOException extends IOException
{
	public static final long serialVersionUID = 123;
	
	/**
	 * Location of the problem in the content, or null if it is unknown.
	 */
	public JsonLocation location;
	
	
	public LocatedIOException(String message, JsonLocation loc)
	{
		super(message);
		location = loc;
	}
	
	/**
	 * A null root cause is not passed to initCause, so the cause stays unset and can still be set
	 * once later.
	 */
	public LocatedIOException(String message, JsonLocation loc, Throwable rootCause) {
		super(message);
		if (rootCause != null) {
			initCause(rootCause);
		}
		location = loc;
	}

	/**
	 * A null message becomes "N/A". With a location, the result is the message, a newline, then "
	 * at " and the location text.
	 */
	@Override
	public String getMessage() {
		String msg = super.getMessage();
		if (msg == null)
			msg = "N/A";
		JsonLocation loc = this.location;
		if (loc != null) {
			StringBuilder sb = new StringBuilder(100);
			sb.append(msg);
			if (loc != null) {
				sb.append('\n');
				sb.append(" at ");
				sb.append(loc.toString());
			}
			msg = sb.toString();
		}
		return msg;
	}

	@Override
	public String toString()
	{
		return getClass().getName() + ": " + getMessage();
	}
}

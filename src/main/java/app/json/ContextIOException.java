package app.json;

/**
 * Extension of {@link LocatedIOException} used to denote some kind of parsing problem.
 * The difference is that usually these problems have content context (see {@link ContentParser#getLocation()})
 * and that is included when constructing the exception.
 */
public class ContextIOException extends LocatedIOException
{
	private static final long serialVersionUID = 2L;
	
	/**
	 * The location is read from the parser when the exception is built; a null parser leaves it
	 * null, so getMessage adds no position.
	 */
	public ContextIOException(ContentParser parser, String msg)
	{
		super(msg, (parser == null) ? null : parser.getLocation());
	}
	
	@Override
	public String getMessage() { return super.getMessage(); }
	
	public ContextIOException(ContentParser parser, String msg, Throwable t) {
		super(msg, (parser == null) ? null : parser.getLocation(), t);
	}
}

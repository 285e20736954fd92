package app.install;

/** An answer of the install server: a parsed body or an HTTP error. */
public interface ResponseResult {
}

package app.install;

public class StringConstants {
    public static final String constantD;
    public static final String constantE;
    public static final String constantF;
    public static final String constantG;
    public static final String constantH;
    public static final String constantI;
    public static final String constantJ;
    public static final String constantK;
    public static final String constantL;
    public static final String constantM;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        constantD = StringDecoder.decode("");
        constantE = StringDecoder.decode("");
        constantF = StringDecoder.decode("");
        constantG = StringDecoder.decode("");
        constantH = StringDecoder.decode("");
        constantI = StringDecoder.decode("");
        constantJ = StringDecoder.decode("");
        constantK = StringDecoder.decode("");
        constantL = StringDecoder.decode("");
        constantM = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }
}

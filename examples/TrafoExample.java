import renlabex.Trafo;

/**
 * Converts one point: java -cp target/classes examples/TrafoExample.java rechts hoch from to [true]
 */
public class TrafoExample {
    public static void main(String[] args) {
        Trafo trafo = new Trafo();
        // Only a fifth argument of "true" (any case) sets zonenstreifentreu; a missing or other
        // value means false.
        boolean zonenstreifentreu = args.length > 4 && Boolean.parseBoolean(args[4]);
        if (trafo.transform(Double.parseDouble(args[0]), Double.parseDouble(args[1]), args[2], args[3], zonenstreifentreu))
            System.out.printf(java.util.Locale.ROOT, "%.3f %.3f%n", trafo.getRechts(), trafo.getHoch());
        else
            System.out.println("error code " + trafo.getErrorCode());
    }
}

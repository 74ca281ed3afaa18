/*
 * Gives each name a distinct int id, running from 0 to 23 with no gaps or duplicates and listed in
 * alphabetical order after _all, so code can refer to a property by a constant rather than by its
 * string name.
 */
package mx.solmera.ss;

public class BR {
    /**
     * A new name must take an unused number, since two names sharing an id could not be told
     * apart.
     */
    public static final int _all = 0;
    public static final int activeBundle = 1;
    public static final int activePlan = 2;
    public static final int bundle = 3;
    public static final int clue = 4;
    public static final int code = 5;
    public static final int emptyMessage = 6;
    public static final int emptyResource = 7;
    public static final int emptyTitle = 8;
    public static final int errorMessage = 9;
    public static final int errorResource = 10;
    public static final int errorTitle = 11;
    public static final int existActiveProcess = 12;
    public static final int item = 13;
    public static final int notification = 14;
    public static final int plan = 15;
    public static final int position = 16;
    public static final int presenter = 17;
    public static final int push = 18;
    public static final int showButtonChangeEnviroment = 19;
    public static final int showImage = 20;
    public static final int showLoadingData = 21;
    public static final int state = 22;
    public static final int viewAnim = 23;
}

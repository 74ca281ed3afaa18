// Replacement for the carrier's ServiceLayer backend, which can't be had here (stand-in written for
// this project): the billing side. Card and checkout payments, adding a card, card charges and
// automatic card top-ups are a billing service that is not rebuilt; they are declined unless a test
// switches them on.
package servicelayer;

public final class Billing {

    private static volatile boolean cardPaymentsAccepted = false;

    private Billing() {
    }

    /** For tests only: nothing in the server, its main or its data calls this. */
    public static void setCardPaymentsAccepted(boolean accepted) {
        cardPaymentsAccepted = accepted;
    }

    static boolean accepted() {
        return cardPaymentsAccepted;
    }
}

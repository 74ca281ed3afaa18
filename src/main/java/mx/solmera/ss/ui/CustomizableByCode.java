package mx.solmera.ss.ui;

/**
 * Interface for views that can be customized only by code.
 */

interface CustomizableByCode {
    void setSpinningBarColor(int color);

    void setFinalCornerRadius(float cornerRadius);

    void setInitialCornerRadius(float cornerRadius);

    void setSpinningBarWidth(float barWidth);

    void setPaddingProgress(float paddingProgress);

    /**
     * The parameter name says the height is in dp, not pixels.
     */
    void setInitialHeight(int heightInDp);

    void setDoneColor(int color);
}

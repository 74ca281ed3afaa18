/*
 * Callbacks for starting a sync, advancing it by a step delta, and ending it.
 */
package mx.solmera.ss.networking;

public interface LoginDatabaseProcess {
    public void startSinc();
    public int updateStep(int delta);
    public void endProcess(boolean success);

}

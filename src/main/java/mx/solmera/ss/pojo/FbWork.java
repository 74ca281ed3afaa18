package mx.solmera.ss.pojo;

/**
 * One work place of a Facebook profile; no field of it is read.
 */
public class FbWork {
}

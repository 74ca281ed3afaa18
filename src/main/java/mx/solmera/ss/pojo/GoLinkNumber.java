package mx.solmera.ss.pojo;

/**
 * Bus event that opens the link-number screen.
 */
public class GoLinkNumber {
}

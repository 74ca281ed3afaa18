package mx.solmera.ss.pojo;

import java.util.ArrayList;

/**
 * List of the work places
 */
public class FbWorks extends ArrayList<FbWork> {


}

/*
 * Holds process-wide static state that any class can read or replace without an instance: six
 * metadata strings and six lists of row details.
 */
package black.video.converter.Utils;

import java.util.ArrayList;

public class ArrayBundle {


    public static String Meta_Title;
    public static String Meta_Artist;
    public static String Meta_Album;
    public static String Meta_Genere;
    public static String Meta_Year;
    public static String Meta_File_path;

    /**
     * Each list is created once, when the class loads, and starts empty; callers add to and clear
     * them directly.
     */
    public static ArrayList<Integer> isSelected = new ArrayList<Integer>();
    public static ArrayList<Long> AlbumId = new ArrayList<Long>();
    public static ArrayList<String> PATH = new ArrayList<String>();
    public static ArrayList<String> Name = new ArrayList<String>();
    public static ArrayList<String> Time = new ArrayList<String>();
    public static ArrayList<String> Size = new ArrayList<String>();

}

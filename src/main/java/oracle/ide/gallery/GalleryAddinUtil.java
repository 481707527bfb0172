/*
 * Edits a gallery XML file as described by a properties file. main turns both path arguments into
 * file URLs, then runs three passes in order: additions under "NumItems.Add"/"Add.Item" keys,
 * legacy additions under "NumItems"/"Item" keys, and removals under
 * "NumItems.Remove"/"Remove.Item" keys. Each pass opens the XML through GalleryXMLDataNode, edits
 * its root folder, and marks it dirty and saves it. An IOException in a pass prints its stack
 * trace and ends the JVM with status 1.
 */
package oracle.ide.gallery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

// Command-line utility that adds and removes gallery items in a gallery XML
// file, as described by a properties file.
public final class GalleryAddinUtil {

    private GalleryAddinUtil(){

      // empty
    }


  /**
   * Ends the JVM with status 0, so a caller never continues past this call.
   */
  public static void usage(){

    System.out.println ("GalleryAddinUtil loader version 9i");
    System.out.println ("Usage:  GalleryAddinUtil <gallery.xml> <gallery entry properties file>");
    System.out.println ("");
    System.exit (0);
  }

  public static void legacyLoadGalleryItems (URL xmlURL, URL propURL){
    loadGalleryItems (xmlURL, propURL, "NumItems", "Item");
  }

  public static void loadGalleryItems (URL xmlURL, URL propURL){
    loadGalleryItems (xmlURL, propURL, "NumItems.Add", "Add.Item");
  }

  private static void loadGalleryItems (URL xmlURL, URL propURL,
                                        String countProp, String itemPropPrefix){
    // try-with-resources closes the properties stream on the normal path and also on the early
    // return when the count key is missing.
    try (InputStream propStream = propURL.openStream()){
        // Read in the Properties Files

        Properties props = new Properties();
        props.load (propStream);

        // Read in the current gallery XML

        GalleryXMLDataNode gxn = new GalleryXMLDataNode(xmlURL);

        RootGalleryFolder rf = (RootGalleryFolder) gxn.getData();

        String count = props.getProperty (countProp);

        // Without the count key the method returns before markDirty and save, so the XML file is
        // left untouched.
        if (count == null){

          return;
        }

        // How many addItems to load?

        int numItems = Integer.parseInt (count.trim());

        // Items are numbered from 0 to count-1. For example, "NumItems.Add=2" reads the
        // Add.Item0.* and Add.Item1.* keys. A non-numeric count throws NumberFormatException,
        // which the IOException handler does not catch.
        for ( int i = 0; i < numItems ; i++ ){

            // Pull out the Props for this Additem
          String categoryName = props.getProperty (itemPropPrefix + i + ".category");
          String folderName = props.getProperty (itemPropPrefix + i + ".folder");
          String clazz = props.getProperty (itemPropPrefix + i + ".class");
          String name =  props.getProperty (itemPropPrefix + i + ".name");
          String descrip =  props.getProperty (itemPropPrefix + i + ".description");
          String resclass =  props.getProperty (itemPropPrefix + i + ".resclass");
          String unsortedS =  props.getProperty (itemPropPrefix + i + ".unsorted");
          String iconFile =  props.getProperty(itemPropPrefix + i + ".iconFile");
          // Only "true" in any letter case gives true; a missing key gives false.
          boolean unsorted = Boolean.parseBoolean(unsortedS);
          String[] params = getPropertyArray (props, itemPropPrefix + i, ".numParams", ".param");
          String[] technologyKeys = getPropertyArray (props, itemPropPrefix + i,
                                                       ".numTechnologyKeys", ".technologyKey");

          // Items with no folder, or only a blank one, are skipped with a warning. A missing
          // category is allowed and gives a one-element path.
          if ( (folderName == null) || (folderName.trim().length() == 0) ){

            System.out.println ("WARNING: property " + itemPropPrefix + i + ".folder not specified");
          } else {

            // Create a new ElementInfo using the props
            ElementInfo info =
                new ElementInfo(categoryName, folderName, clazz, params, name, descrip, iconFile, unsorted);
            if( resclass != null && resclass.length() != 0 ) {
              info.setResClass( resclass );
            }
            // Set the technology keys on the ElementInfo
            info.setTechnologyKeys(technologyKeys);

            // Only create a new folder if we need it
            GalleryFolder f = rf.createFolder (info.getPath ());

            // Create a New Element using the info object
            GalleryElement ele = info.createElement ();

            // Add it to the folder
            f.add (ele);
          }

        } // End for loop
        // The file is saved whenever the count key exists, even if every item was skipped.
        gxn.markDirty(true);
        gxn.save();
     }catch (IOException ioEx){

       ioEx.printStackTrace();

       System.exit (1);
     }
  }

  public static void removeGalleryItems (URL xmlURL, URL propURL){

      try (InputStream propStream = propURL.openStream()){
        // Read in the Properties Files

        Properties props = new Properties ();

        props.load (propStream);

        // Read in the current gallery XML

        GalleryXMLDataNode gxn = new GalleryXMLDataNode(xmlURL);

        RootGalleryFolder rf = (RootGalleryFolder) gxn.getData ();

        String count = props.getProperty ("NumItems.Remove");

        if (count == null){

          return;
        }

        int numItems = Integer.parseInt(count.trim());

        for ( int i = 0; i < numItems ; i++ ){

          // Removal entries use fixed "Remove.Item" keys, unlike the adding passes, which take
          // their prefix as a parameter.
          String categoryName = props.getProperty ("Remove.Item" + i + ".category");
          String folderName = props.getProperty ("Remove.Item" + i + ".folder");

          // Entries without a folder are skipped silently, with no warning.
          if (folderName != null){

              String name = props.getProperty ("Remove.Item" + i + ".name");
              String clazz = props.getProperty ("Remove.Item" + i + ".class");

              ElementInfo info = new ElementInfo();
              info.setPath(categoryName, folderName);
              info.setWizardClass(clazz);
              info.setName(name);

              GalleryFolder f = rf.getFolder(info.getPath());

              // With neither name nor class given, the entry removes the folder itself, but only
              // if it exists and is empty. It is taken out of its category folder when a category
              // is given, otherwise out of the root.
              if ( (name == null) && (clazz == null)){

                  if (f == null){

                    System.out.println ("WARNING: Could not find folder named: " + folderName);
                  } else if (f.size() <= 0){

                    (categoryName != null ? rf.getFolder(new String[] {categoryName}) : rf).remove(f);
                  } else {

                    System.out.println ("WARNING: NOT removing folder [" + folderName + "] since it is not empty.");
                  }

              } else if (f == null){

                System.out.println ("WARNING: Could not find folder named: " + folderName);
              } else {

                GalleryElement ele = f.getGalleryElement (name);

                if (ele == null){

                  System.out.println ("WARNING: Could not find element: " + name);
                } else if ( (clazz == null) || clazz.equals(ele.getWizardClass()) ){

                  f.remove(ele);
                }
              }
          }

        } // End of For Loop
        gxn.markDirty(true);
        gxn.save();
     }catch (IOException ioEx){

       ioEx.printStackTrace();

       System.exit (1);
     }

  }

  /**
   * Reads the count from prefix+numProperty, defaulting to "0", and returns null rather than an
   * empty array for zero. For example, Add.Item0.numParams=2 reads Add.Item0.param0 and
   * Add.Item0.param1. A missing entry leaves a null slot, and the count is not trimmed before
   * parsing.
   */
  private static String[] getPropertyArray (Properties props, String prefix, String numProperty, String itemProperty){

    String numProp = props.getProperty(prefix + numProperty, "0");
    int n = Integer.parseInt (numProp);

    if (n == 0){

      return null;
    }

    String[] array = new String[n];

    for ( int i = 0; i < n; i++ ){

      array[i] = props.getProperty (prefix + itemProperty + i);
    }

    return array;
  }

  /**
   * Returns null after printing an error when the file does not exist or cannot be turned into a
   * URL. main checks for this null.
   */
  private static URL getFileURL (String filePath){

    URL url = null;

    File file = new File (filePath);

    if (file.exists ()){

       try{

         url = file.toURL ();
       }catch (MalformedURLException muEx){

         System.err.println ("ERROR: URL [" + filePath + "] is not valid");
       }
    } else {

      System.err.println ("ERROR: File [" + filePath + "] does not exist");
    }

    return url;
  }

  /**
   * Prints the message to standard error and ends the JVM with status 1.
   */
  private static void abort (String errorText){

    System.err.println ("ERROR: " + errorText);

    System.exit (1);
  }

  public static void main (String[] args){

      // With fewer than two arguments, usage ends the JVM before args is indexed.
      if (args.length < 2)
      {
          usage();
      }
      System.out.println("Deprecated: Gallery definitions need to be defined in extension manifest");
      URL xmlURL = GalleryAddinUtil.getFileURL (args[0]);
      URL propURL = GalleryAddinUtil.getFileURL (args[1]);

      if ( (xmlURL == null) || (propURL == null) ){

          GalleryAddinUtil.abort ("Invalid Command Line Arguments Given");
          usage();
      }
      // The passes run in order: add, then legacy add, then remove. Each reads its own keys from
      // the same properties file.
      GalleryAddinUtil.loadGalleryItems (xmlURL, propURL);
      GalleryAddinUtil.legacyLoadGalleryItems(xmlURL, propURL);
      GalleryAddinUtil.removeGalleryItems (xmlURL, propURL);
      System.exit(0);
  }
}

package com.ibm.pip.framework.cache.vo;

/**
 * This class is used to save information for a structure or a data field.
 * MetaData.metaId : if MetaData means a structure,metaId is the structure ID; if MetaData means a data field,metaId is the FieldId.
 * MetaData.type: the format of the structure/field.Sudh as "G","F",etc...
 * MetaData.length : this length indicates the data filed length.
 * MetaData.actualLength:the whole data length for the field/structure.
 * MetaData.dec: If the structure/field is a number,dec indicate the length for integer
 * MetaData.pid: if MetaData means a data filed, pid is the actual field id; if MetaData means a structure, pid is the parent field of MetaData structure 
 */
public class MetaData {
  /** If means a structure,metaId is the structure ID; if means a data field,
   metaId is the FieldId*/
  public int metaId;

  /**the format of the structure/field.Sudh as "G","F",etc...*/
  public String type;
  
  /**this length indicates the data filed length*/
  public int length;
  
  /**the whole data length for the field/structure*/
  public int actualLength;
  
  /**If the structure/field is a number,dec indicate the length for integer*/
  public int dec;
  
  /**if MetaData means a data filed, pid is the actual field id; 
   * if MetaData means a structure, pid is the parent field of MetaData 
   * structure*/
  public int pid;
  /**
   * The constructors trim theType, so a padded value such as "G " is stored as "G" and can equal
   * these constants.
   */
  public final static String TYPE_GROUP="G"; //structure
  public final static String TYPE_FORM="F"; //structure
  public final static String TYPE_NUMBER="N"; // number
  public final static String TYPE_PBN="PBN"; // packed number
  public final static String TYPE_BINARY="B"; // binary
  public final static String TYPE_BINARY_LEN="BL"; // Length: Length in 1 Byte Binary
  public final static String TYPE_BINARY_HEX="BH"; // Length: Length in a 2 Byte HEX value
  public final static String TYPE_UNDERLINE_NUMBER="_N";//number with '.'
  public final static String TYPE_SPRING="SP";//character spring
  public final static String TYPE_INSERTC="IC"; //Length:(Length + Length within the String)
  public final static String TYPE_AAB="AAB";
  public final static String TYPE_A2B="A2B"; //it's a field.
  public static final String TYPE_TAGEND = "TEND"; // field.
  public static final String TYPE_TAG = "TAG"; // field.
  
  /**
   * Instantiates a new meta data.
   */
  public MetaData(){
    
  }
  
  /**
   * Instantiates a new meta data.
   * 
   * @param id
   *          the id
   * @param theType
   *          the the type
   * @param length
   *          the length
   * @param dec
   *          the dec
   */
  public MetaData(int id,String theType,int length,int dec){
    this.metaId = id;
    // A null type stays null, and only a non-null value is trimmed.
    this.type = theType==null ? theType : theType.trim();
    this.length = length;
    // actualLength starts equal to length. Any caller that needs a different total must set it
    // after construction.
    this.actualLength = length;
    this.dec = dec;
  }
  
  /**
   * Instantiates a new meta data.
   * 
   * @param id
   *          the MetaData Id
   * @param pid
   *          the parent MetaData Id, if a data field, pid is the actual filed ID
   */
  public MetaData(int id,String theType,int length,int dec,int pid){
    // This matches the four-argument constructor and also sets pid.
    this.metaId = id;
    this.type = theType==null ? theType : theType.trim();
    this.length = length;
    this.actualLength = length;
    this.dec = dec;
    this.pid = pid;
  }
  
  /**
   * Instantiates a new meta data.
   * 
   * @param theType
   *          the the type
   * @param length
   *          the length
   */
  public MetaData(String theType,int length){
    // metaId, dec and pid keep their default of 0 here.
    this.type = theType==null ? theType : theType.trim();
    this.length = length;
    this.actualLength = length;
  }
  
  /**
   * Instantiates a new meta data.
   * 
   * @param theType
   *          the the type
   */
  public MetaData(String theType){
    // Only type is set, so length, actualLength, metaId, dec and pid all stay 0.
    this.type = theType==null ? theType : theType.trim();
  }
  
  // override toString
  @Override
    public String toString(){
    //打印所有字段
    StringBuffer msg=new StringBuffer("MetaData{");
    msg.append("|metaId=").append(metaId);
    msg.append("|type=").append(type);
    msg.append("|length=").append(length);
    msg.append("|actualLength=").append(actualLength);
    msg.append("|dec=").append(dec);
    msg.append("|pid=").append(pid).append("}");
    return msg.toString();
  }

}

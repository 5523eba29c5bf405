package com.ibm.pip.framework.messageobject.domparser;

import java.util.ArrayList;
import java.util.Properties;

/**
 * One record of a repeating group in a MsgObject: its element name, its attributes and its fields
 * in order. A field is simple ("S", a String) or a group array ("GA", a list of GroupRecord).
 */
public class GroupRecord
{
    public static final String TYPE_SIMPLE = "S";

    public static final String TYPE_GROUP_ARRAY = "GA";

    private String name = null;

    private Properties attributes = new Properties();

    private ArrayList<String> keys = new ArrayList<String>();

    private ArrayList<String> types = new ArrayList<String>();

    private ArrayList<Object> values = new ArrayList<Object>();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Properties getAttributes()
    {
        return attributes;
    }

    public void setAttribute(String key, String value)
    {
        attributes.setProperty(key, value);
    }

    /**
     * Sets a simple field; a second value under the same key replaces the first.
     */
    public void setValue(String key, String value)
    {
        set(key, TYPE_SIMPLE, value);
    }

    /**
     * Sets a group-array field; a second list under the same key replaces the first.
     */
    public void setSubGroups(String key, ArrayList<GroupRecord> subGroups)
    {
        set(key, TYPE_GROUP_ARRAY, subGroups);
    }

    private void set(String key, String type, Object value)
    {
        int i = keys.indexOf(key);
        if (i < 0)
        {
            keys.add(key);
            types.add(type);
            values.add(value);
        }
        else
        {
            types.set(i, type);
            values.set(i, value);
        }
    }

    /**
     * @return the number of fields
     */
    public int getValueSize()
    {
        return keys.size();
    }

    public String getSubKey(int i)
    {
        return keys.get(i);
    }

    public String getFieldType(int i)
    {
        return types.get(i);
    }

    public String getFieldType(String key)
    {
        int i = keys.indexOf(key);
        return i < 0 ? null : types.get(i);
    }

    public Object getFieldValue(int i)
    {
        return values.get(i);
    }

    /**
     * @return the simple value of field i, null for a group array
     */
    public String getValue(int i)
    {
        Object v = values.get(i);
        return v instanceof String ? (String)v : null;
    }

    public String getValue(String key)
    {
        int i = keys.indexOf(key);
        return i < 0 ? null : getValue(i);
    }

    /**
     * @return the records of group-array field i, null for a simple field
     */
    @SuppressWarnings("rawtypes")
    public ArrayList getSubGroups(int i)
    {
        Object v = values.get(i);
        return v instanceof ArrayList ? (ArrayList)v : null;
    }

    @SuppressWarnings("rawtypes")
    public ArrayList getSubGroups(String key)
    {
        int i = keys.indexOf(key);
        return i < 0 ? null : getSubGroups(i);
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(String.valueOf(name)).append("{");
        for (int i = 0; i < keys.size(); i++)
        {
            sb.append(i == 0 ? "" : ", ").append(keys.get(i)).append("=").append(values.get(i));
        }
        return sb.append("}").toString();
    }
}

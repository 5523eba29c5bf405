/*
 * Parses a command string of the form NAME|param1|param2 into a command name and an ordered list
 * of parameters. toString joins them back with the same "|" separator. Null input and the
 * no-argument constructor both give the command UNKNOWN with no parameters.
 */
package com.ibm.pip.framework.config;

import java.util.Vector;

public class ConfigCommand
    implements ConfigConstants
{
    private String command = null;

    private Vector<String> parameters = new Vector<String>();

    public ConfigCommand()
    {
        command = COMMAND_UNKNOWN;
    }

    public ConfigCommand(String commands)
    {
        if (commands == null)
        {
            command = COMMAND_UNKNOWN;
        }
        else
        {
            // The separator must appear after position 0. A string that starts with "|" is kept
            // whole as the command, so "|A" yields the command "|A".
            if (commands.indexOf(COMMAND_SPLIT) > 0)
            {
                command = commands.substring(0, commands.indexOf(COMMAND_SPLIT));
                String parameter = commands.substring(commands
                    .indexOf(COMMAND_SPLIT) + 1);
                // The same > 0 test applies here, so an empty segment is not split off. For
                // example, "STOP||X" gives the single parameter "|X".
                while (parameter.indexOf(COMMAND_SPLIT) > 0)
                {
                    parameters.addElement(parameter.substring(0, parameter
                        .indexOf(COMMAND_SPLIT)));
                    parameter = parameter.substring(parameter
                        .indexOf(COMMAND_SPLIT) + 1);
                }
                // The last segment is always added, so "STOP|" yields one empty-string parameter.
                parameters.addElement(parameter);
            }
            else
            {
                command = commands;
            }

        }
    }

    public void setCommand(String command)
    {
        this.command = command;
    }

    public String getCommand()
    {
        return command;
    }

    public void addParameter(String parameter)
    {
        parameters.add(parameter);
    }

    /**
     * Returns null instead of throwing for an index outside the list.
     */
    public String getParameter(int i)
    {
        if (i >= 0 && i < parameters.size())
        {
            return parameters.get(i);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it change this command.
     */
    public Vector<String> getParameters()
    {
        return parameters;
    }

    public String toString()
    {
        // A null command, which setCommand can produce, is printed as UNKNOWN.
        StringBuffer msg = new StringBuffer(command == null ? COMMAND_UNKNOWN
            : command);

        for (int i = 0, size = parameters.size(); i < size; i++)
        {
            msg.append(COMMAND_SPLIT + parameters.get(i));
        }
        return msg.toString();
    }
}

/*
 * Loads a raw Android resource as text, reading it one line at a time, and returns the whole as a
 * String. Lookup and read errors come back as an unchecked RuntimeException.
 */
package de.gallenor.veed.entities.particle.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextResourceReader 
{
        /**
         *  Reads a raw text resource file line by line into a string.
         */        
        public static String readTextFileFromResource(Context context, int resourceID)
        {
            StringBuilder body = new StringBuilder();
            
            try
            {
                InputStream inputStream = context.getResources().openRawResource(resourceID);
                // With no charset given, InputStreamReader decodes the bytes with the platform
                // default charset.
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                
                String nextLine;
                
                try
                {
                    // readLine strips each line terminator, and '\n' is appended after every line,
                    // so "a\r\nb" comes back as "a\nb\n" with a trailing newline.
                    while((nextLine = bufferedReader.readLine()) != null)
                    {
                        body.append(nextLine);
                        body.append('\n');
                    }
                }
                finally
                {
                    // Closing the BufferedReader also closes the wrapped reader and the resource
                    // stream, and the finally block does this even when readLine throws.
                    bufferedReader.close();
                }
            }
            catch(IOException e)
            {
                throw new RuntimeException("Could not open resource:" + resourceID, e);
                
            }
            catch(Resources.NotFoundException nfe)
            {
                // openRawResource throws NotFoundException for an unknown id before any stream
                // exists, so there is nothing to close here.
                throw new RuntimeException("Resource not found :" + resourceID,nfe);
                
            }
            
            return body.toString();
        }
}

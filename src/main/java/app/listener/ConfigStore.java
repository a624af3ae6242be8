package app.listener;

import java.util.Hashtable;

// Stored values (the agreement state), kept for the life of the process
public final class ConfigStore
{
    public static final Hashtable<String, String> values = new Hashtable<>();
}

package hello;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives MIDlets in MicroEmulator's headless emulator as a phone's user does: starts them, presses
 * their commands, keys and screen.
 */
public class Phone
{
    /** Starts Monster in a new headless emulator with an empty record store, and waits for its screen. */
    public static Monster start() throws Exception
    {
        MIDlet before = midlet();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "hello.Monster"});
        waitFor(() -> midlet() != before && midlet() instanceof Monster && current() instanceof View);
        return (Monster) midlet();
    }

    public static MIDlet midlet()
    {
        return MIDletBridge.getCurrentMIDlet();
    }

    private static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }

    public static Displayable current()
    {
        return display().getCurrent();
    }

    private static List<Command> commands(Displayable displayable) throws Exception
    {
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        return new ArrayList<Command>((List<Command>) getCommands.invoke(displayable));
    }

    /** The labels of the commands on the current screen. */
    public static List<String> labels() throws Exception
    {
        List<String> labels = new ArrayList<String>();
        for (Command command : commands(current()))
        {
            labels.add(command.getLabel());
        }
        return labels;
    }

    /**
     * Waits for the current screen to offer the command with this label, and chooses it on the
     * emulator's event thread, after the screen changes already queued there.
     */
    public static void choose(String label) throws Exception
    {
        waitFor(() -> labels().contains(label));
        Displayable displayable = current();
        for (Command command : commands(displayable))
        {
            if (command.getLabel().equals(label))
            {
                CountDownLatch done = new CountDownLatch(1);
                Display.getDisplay(midlet()).callSerially(() ->
                {
                    try
                    {
                        display().commandAction(command, displayable);
                    }
                    finally
                    {
                        done.countDown();
                    }
                });
                Assert.assertTrue(done.await(20, TimeUnit.SECONDS));
                return;
            }
        }
        Assert.fail("no " + label + " command in " + labels());
    }

    /** Pays as a player does: Pay, Back, then the country. */
    public static void pay(String country) throws Exception
    {
        choose("Pay");
        choose("Back");
        choose(country);
    }

    public static void key(int keyCode)
    {
        display().keyPressed(keyCode);
    }

    public static void tap(int x, int y)
    {
        display().pointerPressed(x, y);
    }

    /** Waits up to ten seconds for the condition; while the screens change it may throw, which counts as false. */
    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!holds(condition))
        {
            if (System.currentTimeMillis() > end)
            {
                Assert.fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    private static boolean holds(Callable<Boolean> condition)
    {
        try
        {
            return condition.call();
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static Object get(Object object, String name) throws Exception
    {
        return field(object, name).get(object);
    }

    public static void set(Object object, String name, Object value) throws Exception
    {
        field(object, name).set(object, value);
    }

    private static Field field(Object object, String name) throws Exception
    {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

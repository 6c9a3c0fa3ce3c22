package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.microemu.app.launcher.Launcher;

public class MonsterTest
{
    @Test
    public void startShowsTheGameWithPayAndExitOnAnUnpaidStore() throws Exception
    {
        Monster monster = Phone.start();
        assertTrue(Phone.current() == Phone.get(monster, "view"));
        assertEquals(Arrays.asList("Pay", "Exit"), Phone.labels());
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception
    {
        Phone.start();
        Phone.choose("Exit");
        Phone.waitFor(() -> Phone.midlet() instanceof Launcher && Phone.labels().contains("Start"));
    }
}

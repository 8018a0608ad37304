package mod.keepinventory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Reads keepchance.json from the Forge config folder into the static settings of KeepInventory and
 * Messages.
 */
public class Config {
    private static final Gson GSON = new Gson();
    private static final String CONFIG_NAME = "keepchance.json";

    /**
     * A key missing from the file leaves that field as it was, so a file without "chance" keeps
     * 0.21, not the file default 0.41. On an IOException, or a file that is not a JSON object, the
     * trace is printed and every field keeps its value.
     */
    public static void load() {
        try {
            File configFolder = FMLPaths.CONFIGDIR.get().toFile();
            File configFile = new File(configFolder, CONFIG_NAME);

            // On first start the defaults are written and then read back like any other file.
            if (!configFile.exists()) {
                createDefault(configFile);
            }

            // Wczytaj plik
            JsonObject json;
            try (FileReader reader = new FileReader(configFile)) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            }

            if (json.has("chance")) {
                KeepInventory.chance = json.get("chance").getAsFloat();
            }
            if (json.has("messages")) {
                Messages.messages = json.get("messages").getAsBoolean();
            }
            if (json.has("isCreativeModeIncluded")) {
                KeepInventory.isCreativeModeIncluded = json.get("isCreativeModeIncluded").getAsBoolean();
            }

            System.out.println("[KeepOnChance] Config loaded: chance=" + KeepInventory.chance +
                    ", messages=" + Messages.messages + ", isCreativeModeIncluded=" + KeepInventory.isCreativeModeIncluded);

        } catch (IOException | JsonParseException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Default chance 0.41 means about 41 in 100 deaths keep items.
     */
    private static void createDefault(File file) throws IOException {
        JsonObject defaultJson = new JsonObject();
        defaultJson.addProperty("chance", 0.41f);
        defaultJson.addProperty("messages", true);
        defaultJson.addProperty("isCreativeModeIncluded", true);

        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(defaultJson, writer);
        }

        System.out.println("[KeepOnChance] Default config created: " + file.getAbsolutePath());
    }
}

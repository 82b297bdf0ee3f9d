/*
 * Part of the stand-in for the app's server: address-book backups. Each user's backups keep the
 * phone model, the upload time and the contacts as the app uploaded them (JSON text), which are
 * given back as they were for a restore.
 */
package mingtie.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mingtie.server.MingtieServer.Call;
import mingtie.server.MingtieServer.Failure;

public class Backups {

    private final MingtieServer server;
    /** All backups, oldest first: id, userId, model, uploadDate, pims. */
    private final List<JSONObject> backups = new ArrayList<>();

    Backups(MingtieServer server) {
        this.server = server;
        server.on("addressList/insert", this::insert);
        server.on("addressList/query", this::query);
        server.onPrefix("addressList/detail", c -> find(c).getString("pims"));
        server.onPrefix("addressList/delete", c -> {
            backups.remove(find(c));
            return "删除成功";
        });
    }

    private Object insert(Call c) {
        JSONObject backup = new JSONObject();
        backup.put("id", server.newId());
        backup.put("userId", c.me());
        backup.put("model", c.str("model"));
        backup.put("uploadDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backup.put("pims", c.str("pims"));
        backups.add(backup);
        return backup.getString("id");
    }

    /** The caller's backups, newest first, without their contacts. */
    private Object query(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = backups.size() - 1; i >= 0; i--) {
            if (backups.get(i).getString("userId").equals(c.me())) {
                JSONObject row = (JSONObject) backups.get(i).clone();
                row.remove("pims");
                list.add(row);
            }
        }
        return MingtieServer.page(list, c);
    }

    /** The caller's backup named in the path. */
    private JSONObject find(Call c) {
        for (JSONObject backup : backups) {
            if (backup.getString("id").equals(c.args[0]) && backup.getString("userId").equals(c.me())) {
                return backup;
            }
        }
        throw new Failure("备份不存在");
    }
}

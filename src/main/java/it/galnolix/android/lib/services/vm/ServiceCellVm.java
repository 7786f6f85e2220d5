/*
 * Holds the services that fall in one table cell. It derives the cell label, which is the service
 * count, and the background color, which depends on how many of those services are completed.
 */
package it.galnolix.android.lib.services.vm;

import androidx.core.graphics.ColorUtils;

import it.galnolix.android.lib.services.DashboardService;
import it.galnolix.android.lib.services.ServiceContext;

import java.util.ArrayList;
import java.util.List;

public class ServiceCellVm {

    public List<DashboardService> services = new ArrayList<>();

    public String getFormattedCount() {
        if(services.size() == 0)
            return "";

        return "" + services.size();
    }

    /**
     * Blends in two halves around a rate of 0.5. For example, 1 of 4 completed gives rate 0.25,
     * blending not-done toward partially-done by 0.5. 3 of 4 gives 0.75, blending partially-done
     * toward done by 0.5. 2 of 4 gives exactly the partially-done color.
     */
    public int getCellColor() {
        if(services.size() == 0)
            return ServiceContext.resource.getNoServiceColor();

        int completed = 0;
        for(DashboardService s : services){
            if(s.isCompleted())
                completed++;
        }

        // The float cast avoids integer division, which would give 0 for every rate below 1.
        float rate = (float)completed / services.size();

        if(rate < 0.5f) {
            return ColorUtils.blendARGB(
                    ServiceContext.resource.getNotDoneServiceColor(), ServiceContext.resource.getPartiallyDoneServiceColor(),
                    clamp(rate*2f));
        }
        else{
            return ColorUtils.blendARGB(
                    ServiceContext.resource.getPartiallyDoneServiceColor(), ServiceContext.resource.getDoneServiceColor(),
                    clamp((rate-0.5f)*2f));
        }
    }

    private float clamp(float x){
        // Keeps the blend ratio within 0 to 1.
        return Math.max(Math.min(x, 1f), 0f);
    }

}

import {NgModule} from '@angular/core';
import {RouterModule, Routes} from '@angular/router';
// start-import-component
// end-import-component

const routes: Routes = [
  // start-routes-path
  // end-routes-path
];

@NgModule({
  imports: [RouterModule.forChild(routes)],
  exports: [RouterModule],
})
export class TestRoutingModule {
}
